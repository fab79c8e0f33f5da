/*
 * Lists hot activities page by page: loadPage writes the page number into one shared
 * HotActivityReq and sends it through RequestManager with a HotActivityCallback bound to this
 * fragment. Rows come from a HotActivityAdapter, and tapping one opens its url in WebviewActivity
 * with its title and logs an analytics event.
 */
package com.sytalio.forum.ui.tab_activites;

import android.view.View;
import android.widget.AdapterView;

import com.gm.analytics.util.AnalyticsHelper;
import com.gm.common.adapter.BaseListAdapter;
import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.entity.activity.HotActivityReq;
import com.sytalio.forum.entity.activity.HotActivityResp;
import com.sytalio.forum.ui.tab_activites.adapter.HotActivityAdapter;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.views.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class HotActivitiesFragment extends BasePullToRefreshListFragment<HotActivityResp> implements AdapterView.OnItemClickListener {

    ArrayList<HotActivityResp> items;
    HotActivityReq request = new HotActivityReq();
    /**
     * Kept so onItemClick can read the rows this adapter holds.
     */
    private HotActivityAdapter adapter;

    public static HotActivitiesFragment newInstance() {
        HotActivitiesFragment fragment = new HotActivitiesFragment();
        return fragment;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        // A height of 0 hides the dividers between rows.
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void loadPage(int page) {
        // The same request object is reused, so only its page field changes between loads.
        request.page = page;
        loadData(request);
    }

    @Override
    public BaseListAdapter<HotActivityResp> createAdapter() {
        adapter = new HotActivityAdapter(context);
        return adapter;
    }

    public void loadData(BaseRequest request) {
        RequestManager.getInstance().send(context, request, new HotActivityCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // No header view is added here, so the click position indexes the adapter's list directly.
        HotActivityResp item = (HotActivityResp) adapter.getDataList().get(i);
        WebviewActivity.start(context, item.title, item.url);
        AnalyticsHelper.onEvent(context, "CLICK_HOT_ACTIVITY_ITEM", item.title);
    }
}
