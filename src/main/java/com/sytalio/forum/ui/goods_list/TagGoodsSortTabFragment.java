/*
 * Three-page sort host for one tag: the tag id from getInstance is passed to each child page,
 * giving default, sale and price pages.
 */
package com.sytalio.forum.ui.goods_list;

import android.os.Bundle;

public class TagGoodsSortTabFragment extends CommonSortGoodsTabFragment{




    public static final String KEY_ID = "KEY_ID";

    /**
     * 根据不同的id, fragment 发不同的请求
     */
    private int tag_id;

    public int     reqType ;

    public static TagGoodsSortTabFragment getInstance(int id) {

        TagGoodsSortTabFragment fragment = new TagGoodsSortTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, id);
        fragment.setArguments(bundle);


        return fragment;
    }

    @Override
    public void initFragment() {

        // Add order sets indexes 0, 1, 2; the price page starts with TYPE_PRICE_UP until a price
        // selection refreshes it.
        addDefaultTab(TagGoodsSortFragment.getInstance(OnSortSelectedListener.TYPE_DEFAULT,tag_id));
        addSaleTab(TagGoodsSortFragment.getInstance(OnSortSelectedListener.TYPE_SALE,tag_id));
        addPriceTab(TagGoodsSortFragment.getInstance(OnSortSelectedListener.TYPE_PRICE_UP,tag_id));


    }

    @Override
    public void getBundleData(Bundle arguments) {

        super.getBundleData(arguments);

        // tag_id stays 0 in the child pages unless this runs before initFragment.
        tag_id = arguments.getInt(KEY_ID);
        reqType = arguments.getInt("KEY_REQ_TYPE");

    }


}
