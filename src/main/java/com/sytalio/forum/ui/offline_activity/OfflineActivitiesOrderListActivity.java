/*
 * A pull-to-refresh list of the user's offline-activity orders. The base list class calls
 * onRequest with a page number. getData fetches that page through one shared request object and
 * passes the rows to dealGetedData. Between onCreate and onDestroy the activity is registered on
 * the default EventBus, so an OrderStatusUpdateEvent reloads the list from page 1.
 */
package com.sytalio.forum.ui.offline_activity;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.offline_activity.OfflineActivityOrderListReq;
import com.sytalio.forum.entity.offline_activity.OfflineActivityOrderListResp;
import com.sytalio.forum.event.OrderStatusUpdateEvent;
import com.sytalio.forum.ui.offline_activity.adapter.OfflineActivitiesOrderListAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的活动列表
 */
public class OfflineActivitiesOrderListActivity extends BasePullToRefreshListActivity<OfflineActivityOrderListResp> {

    public static void launch(Context context) {
        // When ActivityOnlyOneUtil.isOne() returns false, the launch is silently skipped.
        if (!ActivityOnlyOneUtil.isOne()) {
            return;
        }

        ActivityUtil.startActivity(context, OfflineActivitiesOrderListActivity.class);
    }

    /**
     * One request object is reused for every page; getData overwrites its page before each call.
     */
    OfflineActivityOrderListReq orderListReq = new OfflineActivityOrderListReq();

    @Override
    public ArrayListAdapter<OfflineActivityOrderListResp> getListViewAdapter() {
        return new OfflineActivitiesOrderListAdapter(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(OrderStatusUpdateEvent event) {
        // Any order status change restarts loading at page 1, not at the page currently shown.
        getData(1);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        getData(page);
    }

    private void getData(int page) {
        orderListReq.page = page;
        orderListReq.httpData(mContext, new GMApiHandler<OfflineActivityOrderListResp[]>() {
            @Override
            public void onGMSuccess(OfflineActivityOrderListResp[] datas) {
                ArrayList<OfflineActivityOrderListResp> result = (ArrayList<OfflineActivityOrderListResp>) CollectionUtil.arrayToArrayList(datas);
                // Rows reach dealGetedData only when CollectionUtil.isListMoreOne accepts the
                // list; otherwise this callback adds nothing and the load is closed only through
                // onFinish.
                if (CollectionUtil.isListMoreOne(result)) {
                    dealGetedData(result);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                // The server's message is shown when it is non-empty; otherwise the fixed "no
                // activities joined" text appears with the empty-state image.
                if (!StringUtils.isEmpty(resultModel.message)) {
                    onLoadFailed(R.drawable.img_empty, resultModel.message);
                } else
                    onLoadFailed(R.drawable.img_empty, "还没有参加任何活动");
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onLoadFinish runs after the handler's own onFinish.
                onLoadFinish();
            }
        });
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText(ResUtil.getString(R.string.offline_activity_order_list_title));
        title_bar.setLeftVisible();
    }
}
