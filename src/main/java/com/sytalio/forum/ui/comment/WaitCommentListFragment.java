/*
 * Lists the goods of one order that still await a comment, in a single-page list that allows only
 * pull-to-refresh. The order id travels through the fragment arguments into each WaitListReq.
 * While the fragment exists it listens on the default EventBus and reloads when an order changes.
 * When the server answers with code 11112, it empties the list and posts a CommentRefreshEvent for
 * this order.
 */
package com.sytalio.forum.ui.comment;

import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.event.AccountEvents;
import com.sytalio.forum.event.CommentRefreshEvent;
import com.sytalio.forum.entity.comment.CommentListResp;
import com.sytalio.forum.entity.comment.WaitListReq;
import com.sytalio.forum.ui.comment.adapter.WaitCommentListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 待评论商品列表
 */
public class WaitCommentListFragment extends BasePullToRefreshListFragment<CommentListResp> {
    private String orderId; // 订单id
    private ArrayList<CommentListResp> comments;

    public static WaitCommentListFragment newInstance(String orderId) {
        WaitCommentListFragment fragment = new WaitCommentListFragment();
        Bundle bundle = new Bundle();
        // Read back under the same key in getBundleData.
        bundle.putString("KEY_ORDER_ID", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limit event delivery to the fragment's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any order change reloads from page 1, whatever order the event concerns.
     */
    public void onEvent(AccountEvents.OrderChangedEvent event) {
        onRequest(1);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        orderId = bundle.getString("KEY_ORDER_ID");
    }

    WaitCommentListAdapter adapter;

    @Override
    public ArrayListAdapter<CommentListResp> getListViewAdapter() {
        adapter = new WaitCommentListAdapter(context);
        return adapter;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // Loading further pages is switched off; only pulling down to refresh stays on.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(true);
    }

    @Override
    protected void onRequest(int currentPage) {
        super.onRequest(currentPage);

        WaitListReq request = new WaitListReq();
        // The request carries only the order id, so currentPage reaches the base class but never
        // the server.
        request.order_id = orderId;
        RequestManager.getInstance().sendRequest(context, request, new HttpCallback<CommentListResp[]>() {
            @Override
            public void onGMSuccess(CommentListResp[] result) {
                // A null result stops here, and nothing is handed to dealGetedData.
                if (null == result)
                    return;

                comments = (ArrayList<CommentListResp>) CollectionUtils.arrayToList(result);
                dealGetedData(comments);
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Only code 11112, with an adapter already in place, changes the screen; every
                // other failure code leaves the list as it was.
                if (model.code == 11112 && adapter != null) {
                    adapter.clear();

                    // Once the list is cleared, listeners receive a CommentRefreshEvent carrying
                    // 11 and this order's id.
                    EventBus.getDefault().post(new CommentRefreshEvent(11, orderId));

                    onLoadFailed(R.drawable.img_empty, ResourceUtils.getString(R.string.error_no_more_data));
                }

            }

            @Override
            public void onNetFail(ResultModel model) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Pull-load and scroll-load are switched off again after every request so the list
                // stays single-page, and then the base ends its loading state.
                refreshListView.setPullLoadEnabled(false);
                refreshListView.setScrollLoadEnabled(false);

                onLoadFinish();
            }
        });
    }

}
