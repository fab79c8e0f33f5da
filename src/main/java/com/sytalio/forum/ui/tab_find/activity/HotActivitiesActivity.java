/*
 * Shows a pull-to-refresh list of hot activities and opens a tapped activity in a web page.
 * onRequest puts the page number into one reused request and posts it through GMNetRequest. A
 * successful reply is turned into a list and passed to dealGetedData. A business failure shows an
 * empty-state image with a "no activity" message, a network failure shows the no-network state,
 * and onFinish always ends the loading state. Each item tap opens the item's url with its title
 * and records an analytics event.
 */
package com.sytalio.forum.ui.tab_find.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.HotActivityReq;
import com.sytalio.forum.entity.find.HotTopicResp;
import com.sytalio.forum.ui.tab_find.topic.adapter.HotTopicAdapter;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 发现页面 - 所有活动
 */
public class HotActivitiesActivity extends BasePullToRefreshListActivity<HotTopicResp> implements AdapterView.OnItemClickListener {

    /**
     * One request object serves every page: only its page field changes between calls, so any
     * other field set on it stays the same for later requests.
     */
    HotActivityReq hotActivityReq = new HotActivityReq();
    private ArrayList<HotTopicResp> list;

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, HotActivitiesActivity.class);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText(R.string.tab_activitis);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onRequest(int page) {
        // The page is written into the shared request just before sending, so the reply always
        // matches the page that was asked for.
        hotActivityReq.page = page;
        getHotActivities(hotActivityReq);
    }

    @Override
    public ArrayListAdapter<HotTopicResp> getListViewAdapter() {
        return new HotTopicAdapter(mContext);
    }

    public void getHotActivities(AbsGMRequest absGMRequest) {

        GMNetRequest.getInstance().post(mContext, absGMRequest, new GMApiHandler<HotTopicResp[]>() {
            @Override
            public void onGMSuccess(HotTopicResp[] hotTopicResps) {
                // The field holds only the latest page's items and is replaced on every successful
                // reply; paging is left to dealGetedData.
                list = (ArrayList<HotTopicResp>) CollectionUtil.arrayToArrayList(hotTopicResps);
                dealGetedData(list);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // The pull state is stopped before the empty state is shown, so the list does not
                // stay in loading mode behind the failure message.
                stopPullLoad(resultModel);
                onLoadFailed(R.drawable.search_empty, getString(R.string.no_activity));
            }

            @Override
            public void onNetFail(ResultModel netResult) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                onLoadFinish();
            }
        });
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        HotTopicResp item = (HotTopicResp) AdapterViewUtil.getItemModel(parent, position);
        // No model at this position means there is no title or url to open, so the tap is ignored.
        if (item == null) return;
        WebviewActivity.launch(mContext, item.title, item.url);

        // The event is logged after the web page is launched and uses the item title as its value.
        AnalysisUtil.onEvent(mContext, "CLICK_HOT_ACTIVITY_ITEM", item.title);
    }
}
