/*
 * Shows the comments for one product in a pull-to-refresh list. newInstance stores the SKU id in
 * the arguments and getBundleData reads it back. onRequest sends that id with the page number.
 * Results go to the base class through dealGetedData, while server failures and lost connections
 * go to its empty-state and no-network handlers.
 */
package com.sytalio.forum.ui.comment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.comment.CommentDetailReq;
import com.sytalio.forum.entity.comment.CommentDetailResp;
import com.sytalio.forum.ui.comment.adapter.GoodsCommentAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

/**
 * 商品评论列表
 */
public class GoodsCommentListFragment extends BasePullToRefreshListFragment<CommentDetailResp> {
    private String goodsSkuId; // 商品id
    /**
     * The last batch of comments received, held as an ArrayList.
     */
    private ArrayList<CommentDetailResp> comments;

    public static GoodsCommentListFragment newInstance(String goodsSkuId) {
        GoodsCommentListFragment fragment = new GoodsCommentListFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in getBundleData.
        bundle.putString("KEY_GOODS_SKU_ID", goodsSkuId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        goodsSkuId = bundle.getString("KEY_GOODS_SKU_ID");
    }

    GoodsCommentAdapter adapter;

    @Override
    public ArrayListAdapter<CommentDetailResp> getListViewAdapter() {
        // Each call builds a fresh adapter and replaces the one held in adapter.
        adapter = new GoodsCommentAdapter(context, true);
        return adapter;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // One-pixel divider lines in the shared divider colour, on a white list background.
        listView.setDivider(new ColorDrawable(ResourceUtils.getColor(R.color.common_divider)));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
    }

    @Override
    protected void onRequest(int currentPage) {
        super.onRequest(currentPage);

        CommentDetailReq request = new CommentDetailReq();
        request.page = currentPage;
        request.goods_id = goodsSkuId;
        RequestManager.getInstance().sendRequest(context, request, new HttpCallback<CommentDetailResp[]>() {
            @Override
            public void onGMSuccess(CommentDetailResp[] result) {
                // The array from the server is turned into a list and kept in comments before it
                // is handed to dealGetedData.
                comments = (ArrayList<CommentDetailResp>) CollectionUtils.arrayToList(result);
                dealGetedData(comments);
            }

            @Override
            public void onGMFail(ResultModel model) {
                // The base is told of the failure before the empty state is chosen: code 11112
                // shows the no-more-data image and text, and any other code or a null model shows
                // the server error text.
                stopPullLoad(model);
                if (model != null && model.code == 11112) {
                    getListViewAdapter().clear();
                    onLoadFailed(R.drawable.img_empty, ResourceUtils.getString(R.string.error_no_more_data));

                } else {
                    onLoadFailed(R.drawable.img_empty, ResourceUtils.getString(R.string.school_server_error));
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                // A network failure shows the base class's no-network state instead of an
                // empty-list message.
                loadNoNet();
            }

            @Override
            public void onFinish() {
                // Lets the base end its loading state once the request completes.
                onLoadFinish();
            }
        });

    }


}
