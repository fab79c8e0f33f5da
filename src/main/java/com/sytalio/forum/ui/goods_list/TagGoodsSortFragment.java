/*
 * One sorted goods page for a tag: getInstance stores the sort code and tag id as arguments,
 * getBundleData restores them, and every load fills the one reused ShareTagGoodsListReq with sort
 * tags, page and tag id before posting it through reqData.
 */
package com.sytalio.forum.ui.goods_list;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.entity.well_good.ShareTagGoodsListReq;
import com.sytalio.forum.ui.category.adapter.GoodsListAdapter;

public class TagGoodsSortFragment extends BaseSortGoodsFragment {


    public static final String KEY_TAG_ID = "tag_id";
    private int tag_id;
    ShareTagGoodsListReq shareTagGoodsListReq = new ShareTagGoodsListReq();

    public static TagGoodsSortFragment getInstance(int type, int tag_id) {

        TagGoodsSortFragment goodsSortFragment = new TagGoodsSortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SORT_TYPE, type);
        bundle.putInt(KEY_TAG_ID, tag_id);
        goodsSortFragment.setArguments(bundle);

        return goodsSortFragment;
    }

    @Override
    public void getData(int page) {
        shareTagGoodsListReq.page = page;
        shareTagGoodsListReq.tag_id = tag_id;
        // type is fixed at 1 on every request; only page, tag and sort tags vary.
        shareTagGoodsListReq.type = 1;

        reqData(shareTagGoodsListReq);
    }

    @Override
    public void initSort(int postagTag, int saleTag) {
        // These fields persist on the shared request, so the next getData sends them; calling
        // initSort first keeps them current.
        shareTagGoodsListReq.price = postagTag;
        shareTagGoodsListReq.sale = saleTag;
    }

    @Override
    public ArrayListAdapter<GoodsResp> getListViewAdapter() {
        return new GoodsListAdapter(mContext);
    }

    @Override
    public void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        tag_id = arguments.getInt(KEY_TAG_ID);
        type = arguments.getInt(KEY_SORT_TYPE);
    }
}
