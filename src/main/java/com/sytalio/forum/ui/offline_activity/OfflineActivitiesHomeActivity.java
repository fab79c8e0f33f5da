/*
 * Paged list of offline events built on a pull-to-refresh list base. The base calls onRequest with
 * a page number; the page is written into one reused request, and the array that comes back is
 * turned into a list. That list is passed to dealGetedData only when CollectionUtil.isListMoreOne
 * accepts it. A failure stops the pull state and shows an empty view, a network failure shows the
 * no-network state, and onLoadFinish runs at the end of each request. A text button in the title
 * bar opens the user's event orders after a login check.
 */
package com.sytalio.forum.ui.offline_activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.offline_activity.OfflineActivityListReq;
import com.sytalio.forum.entity.offline_activity.OfflineActivityListResp;
import com.sytalio.forum.ui.offline_activity.adapter.OfflineActivitiesListAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 线下活动首页
 */
public class OfflineActivitiesHomeActivity extends BasePullToRefreshListActivity<OfflineActivityListResp> {

    /**
     * Shared by all page requests; only the page field changes between calls.
     */
    OfflineActivityListReq listReq = new OfflineActivityListReq();

    public static void launch(Context context) {
        // Nothing is started unless ActivityOnlyOneUtil.isOne() returns true.
        if (ActivityOnlyOneUtil.isOne()) {
            ActivityUtil.startActivity(context, OfflineActivitiesHomeActivity.class);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initTitle();
        // Runs after super.setupViews, then adds the title and sets a white list background.
        listView.setBackgroundColor(ResUtil.getColor(R.color.white));

    }

    private void initTitle() {
        title_bar.setTitleText(ResUtil.getString(R.string.offline_activity_title));
        title_bar.setLeftVisible();
        TextView tvRight = new TextView(mContext);
        // Fixed label meaning "activity orders", not taken from resources.
        tvRight.setText("活动订单");
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(0,0,ResUtil.getDimen(R.dimen.global_common_margin_10),0);
        tvRight.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Orders need a login; when checkLogin returns false, the order list is not opened
                // from here.
                if (LoginUtil.checkLogin(mContext)) {
                    OfflineActivitiesOrderListActivity.launch(mContext);
                }
            }
        });
        title_bar.addRightView(tvRight);
    }

    @Override
    public ArrayListAdapter<OfflineActivityListResp> getListViewAdapter() {
        return new OfflineActivitiesListAdapter(mContext);
    }

    @Override
    protected void onRequest(final int page) {
        // The base handling runs first, then the page is stored and the request is sent.
        super.onRequest(page);
        listReq.page = page;
        listReq.httpData(mContext, new GMApiHandler<OfflineActivityListResp[]>() {

            @Override
            public void onGMSuccess(OfflineActivityListResp[] data) {
                ArrayList<OfflineActivityListResp> adapterList = (ArrayList<OfflineActivityListResp>) CollectionUtil.arrayToArrayList(data);
                // When the check rejects the list, dealGetedData is skipped, but onFinish still
                // calls onLoadFinish.
                if (CollectionUtil.isListMoreOne(adapterList)) {
                    dealGetedData(adapterList);
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                // On a server failure the pull state is stopped first, then the empty image and
                // the no-more-data text are shown.
                stopPullLoad(model);
                onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.no_more_data));
            }

            @Override
            public void onNetFail(ResultModel model) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                onLoadFinish();
            }
        });
    }
}
