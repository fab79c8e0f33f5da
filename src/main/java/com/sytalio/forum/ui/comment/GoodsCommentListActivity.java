/*
 * Shows a paged, pull-to-refresh list of reviews for one goods item, whose id comes from the
 * launch bundle. For each page the base class requests, onRequest posts a CommentDetailReq and
 * hands the results to dealGetedData. On failure, a server code of 11112 clears the list and shows
 * the no-more-data message, other server errors show the server-error message, and network
 * failures show the no-network state.
 */
package com.sytalio.forum.ui.comment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.comment.CommentDetailReq;
import com.sytalio.forum.entity.comment.CommentDetailResp;
import com.sytalio.forum.ui.comment.adapter.GoodsCommentAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import java.util.ArrayList;

/**
 * 商品评价列表
 */
public class GoodsCommentListActivity extends BasePullToRefreshListActivity<CommentDetailResp> {

    /**
     * Used by both launch and getBundleData, so these two must share the key.
     */
    public static final String KEY_GOODS_ID = "KEY_GOODS_SKU_ID";
    GoodsCommentAdapter adapter;

    public static void launch(Context context, String goodsID) {
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_GOODS_ID, goodsID);
            ActivityUtil.startActivity(context, GoodsCommentListActivity.class, bundle);
        }
    }

    /**
     * Replaced in getBundleData; it becomes null if the bundle has no entry for the key.
     */
    String mGoodsId = "";

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mGoodsId = bundle.getString(KEY_GOODS_ID);
    }

    private ArrayList<CommentDetailResp> list;

    @Override
    protected void setupViews() {
        super.setupViews();
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.common_divider)));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(ResUtil.getColor(R.color.white));
        title_bar.setTitleText(ResUtil.getString(R.string.goods_evaluate));
        title_bar.setLeftVisible();
    }

    @Override
    public ArrayListAdapter<CommentDetailResp> getListViewAdapter() {
        // Each call builds a new GoodsCommentAdapter with its second argument set to true, and
        // stores it in adapter.
        adapter = new GoodsCommentAdapter(mContext, true);

        return adapter;
    }

    @Override
    protected void onRequest(int page) {
        // The base request handling runs before this page's request is built.
        super.onRequest(page);
        CommentDetailReq req = new CommentDetailReq();
        req.page = page;
        req.goods_id = mGoodsId;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<CommentDetailResp[]>() {
            @Override
            public void onGMSuccess(CommentDetailResp[] result) {
                // Turns the response array into a list, passed as a raw ArrayList, for the base
                // class's paging logic.
                list = (ArrayList) CollectionUtil.arrayToArrayList(result);
                dealGetedData(list);
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Ends the pull-to-refresh animation before choosing which empty state to show.
                stopPullLoad(model);
                if (model != null && model.code == 11112) {
                    getListViewAdapter().clearData();
                    onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
                } else {
                    onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.school_server_error));
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                // Runs after every outcome, so the base class can clear its loading state.
                onLoadFinish();
            }
        });
    }
}
