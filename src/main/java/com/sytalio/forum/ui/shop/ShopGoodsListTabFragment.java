/*
 * Builds three sorted goods tabs for one shop, each a ShopGoodsListFragment with the same shop and
 * category: default sort 0, sale 2 and price 3, all with request type 0. getInstance puts the ids
 * into arguments, and getBundleData reads them into the fields that initFragment passes on.
 */
package com.sytalio.forum.ui.shop;

import android.os.Bundle;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_list.CommonSortGoodsTabFragment;

public class ShopGoodsListTabFragment extends CommonSortGoodsTabFragment {

    public static final String KEY_TYPE = "KEY_TYPE";
    /**
     * Same string as ShopGoodsListFragment.KEY_CATEGORY_ID, so the tab fragments find the category
     * under the key this class writes.
     */
    public static final String KEY_CATEGORY_ID = "key_category_id";
    private int shopId;

    private int categoryId = ShopGoodsListFragment.CATEGORY_ID_DEFAULT;

    public static ShopGoodsListTabFragment getInstance(int shopId) {
        ShopGoodsListTabFragment fragment = new ShopGoodsListTabFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_SHOPID", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 从分类进入的商品页面
     */
    public static ShopGoodsListTabFragment getInstance(int shopId, int categoryId) {
        ShopGoodsListTabFragment fragment = new ShopGoodsListTabFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_SHOPID", shopId);
        args.putInt(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initFragment() {
        addDefaultTab(ShopGoodsListFragment.getInstance(0, shopId, categoryId, 0));
        addSaleTab(ShopGoodsListFragment.getInstance(2, shopId, categoryId, 0));
        addPriceTab(ShopGoodsListFragment.getInstance(3, shopId, categoryId, 0));
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        shopId = bundle.getInt("KEY_SHOPID");
        // With no category key, -1 is forwarded to every tab, which then loads by request type 0
        // instead of by category.
        categoryId = bundle.getInt(KEY_CATEGORY_ID, ShopGoodsListFragment.CATEGORY_ID_DEFAULT);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        menu_goods_list.setBackgroundResource(R.drawable.shape_shop_gray_bg_line_bottom);
    }
}
