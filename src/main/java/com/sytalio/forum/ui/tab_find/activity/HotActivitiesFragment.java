/*
 * Shows a paged list of hot activities and opens the tapped one in a web page. The base list
 * fragment drives paging through onRequest, which writes the page number into one shared request
 * object and sends it. On success the response array becomes a list and goes to dealGetedData. A
 * business failure stops the pull animation and shows an empty state with the no-activity text,
 * while a network failure shows the no-network state. onFinish ends the loading state after every
 * outcome. A row tap launches WebviewActivity with the item's title and url and records an
 * analytics event.
 */
package com.sytalio.forum.ui.tab_find.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gm.analytics.umeng.GMUMeng;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.HotActivityReq;
import com.sytalio.forum.entity.find.HotTopicResp;
import com.sytalio.forum.ui.tab_find.topic.adapter.HotTopicAdapter;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 热门活动fragment
 */
public class HotActivitiesFragment extends BasePullToRefreshListFragment<HotTopicResp> implements AdapterView.OnItemClickListener {

    private ArrayList<HotTopicResp> hotTopics;
    /**
     * One request object is reused for every page, so each onRequest only overwrites its page
     * field before sending.
     */
    HotActivityReq request = new HotActivityReq();
    private HotTopicAdapter hotTopicAdapter;

    public static HotActivitiesFragment newInstance() {
        HotActivitiesFragment fragment = new HotActivitiesFragment();
        return fragment;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // A divider height of 0 removes the gap between activity rows.
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onRequest(int pageIndex) {
        request.page = pageIndex;
        requestHotActivities(request);
    }


    @Override
    public ArrayListAdapter<HotTopicResp> getListViewAdapter() {
        // A new adapter is built on every call and kept in hotTopicAdapter, so the field always
        // points at the most recently created adapter.
        hotTopicAdapter = new HotTopicAdapter(context);
        return hotTopicAdapter;
    }

    public void requestHotActivities(AbsGMRequest req) {
        RequestManager.getInstance().sendRequest(context, req, new HttpCallback() {

            @Override
            public void onGMSuccess(Object obj) {
                // The cast assumes the response was parsed as a HotTopicResp array; any other type
                // throws ClassCastException here.
                handleResults((HotTopicResp[]) obj);
            }

            public void handleResults(HotTopicResp[] datas) {
                // hotTopics holds only the latest page, replaced on each success; the cast
                // requires arrayToList to hand back an ArrayList.
                hotTopics = (ArrayList<HotTopicResp>) CollectionUtils.arrayToList(datas);
                dealGetedData(hotTopics);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // The pull state is stopped first so the list is no longer shown as loading when
                // the empty view appears.
                stopPullLoad(resultModel);
                onLoadFailed(R.drawable.search_empty, getString(R.string.no_activity));
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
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
        // If no item resolves at the tapped position, the tap does nothing: no page opens and no
        // event is logged.
        HotTopicResp model = (HotTopicResp) ListItemUtils.getItem(parent, position);
        if (model != null) {
            WebviewActivity.launch(context, model.title, model.url);
            // The event is recorded under a fixed key, with the activity title as its value.
            GMUMeng.onEvent(context, "CLICK_HOT_ACTIVITY_ITEM", model.title);
        }
    }

}
