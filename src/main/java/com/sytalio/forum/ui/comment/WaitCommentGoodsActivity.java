/*
 * Lists the goods of one order that still wait for a comment, refreshed by pulling and never
 * paged. launch carries the order id in a Bundle, and getBundleData reads it. onRequest posts a
 * WaitListReq for that id and passes the results to the pull-to-refresh base class through
 * dealGetedData. Between onCreate and onDestroy the activity is registered on EventBus, so a
 * CommentsEvent.Success reloads page 1. When the server fails with code 11112, the rows are
 * cleared, an OrderStatusUpdateEvent is posted for the order, and the empty state is shown.
 */
package com.sytalio.forum.ui.comment;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.comment.CommentListResp;
import com.sytalio.forum.entity.comment.WaitListReq;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.OrderStatusUpdateEvent;
import com.sytalio.forum.ui.comment.adapter.WaitCommentListAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 功能:待评价商品列表
 */
public class WaitCommentGoodsActivity extends BasePullToRefreshListActivity<CommentListResp> {

    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    private ArrayList<CommentListResp> list;
    private String mOrderId;
    /**
     * Kept so onGMFail can clear the rows; it is set only when the base class calls
     * getListViewAdapter.
     */
    WaitCommentListAdapter adapter;

    public static void launch(Context context, String orderId) {
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_ORDER_ID, orderId);
            ActivityUtil.startActivity(context, WaitCommentGoodsActivity.class, bundle);
        }
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mOrderId = bundle.getString(KEY_ORDER_ID);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText(ResUtil.getString(R.string.order_comment));
        title_bar.setLeftVisible();

        // Only pull-to-refresh is enabled. The request carries no page number, so loading further
        // pages is switched off.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; EventBus delivers CommentsEvent.Success to onEvent
        // by its parameter type.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads from page 1 after a successful comment so the list matches the server again.
     */
    public void onEvent(CommentsEvent.Success success) {
        onRequest(1);
    }


    @Override
    public ArrayListAdapter<CommentListResp> getListViewAdapter() {
        adapter = new WaitCommentListAdapter(mContext);
        return adapter;
    }

    @Override
    protected void onRequest(int page) {
        // The page is passed only to the base class; the request itself carries just order_id.
        super.onRequest(page);

        WaitListReq req = new WaitListReq();
        req.order_id = mOrderId;

        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<CommentListResp[]>() {
            @Override
            public void onGMSuccess(CommentListResp[] commentListRespArr) {
                // A null array leaves the current rows as they are, and onFinish still ends the
                // refresh.
                if (commentListRespArr != null) {
                    list = (ArrayList<CommentListResp>) CollectionUtil.arrayToArrayList(commentListRespArr);
                    dealGetedData(list);
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Only result code 11112 is handled, and only when the adapter exists. Any other
                // failure code leaves the list unchanged.
                if (result.code == 11112) {
                    if (adapter != null) {
                        adapter.clearData();

                        EventBus.getDefault().post(new OrderStatusUpdateEvent(11, mOrderId));

                        onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Paging is switched off again after every response, as in setupViews, before
                // onLoadFinish ends the refresh.
                refreshListView.setPullLoadEnabled(false);
                refreshListView.setScrollLoadEnabled(false);
                onLoadFinish();
            }
        });
    }
}
