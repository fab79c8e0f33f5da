/*
 * Shows a pull-to-refresh list of discover entries under a header view, with load-more turned off
 * so only a refresh triggers requests. Each refresh sends the shared DiscoverReq through
 * RequestManager with a DiscoverCallback bound to this fragment, and asks the header to reload its
 * own data. Tapping an entry stores its timestamp in preferences under the entry's url, launches
 * the entry and redraws the list. When the fragment stops, an ActivitiesReadEvent is posted on
 * EventBus if every entry's stored value still matches its timestamp.
 */
package com.sytalio.forum.ui.tab_activites;

import android.view.View;
import android.widget.AdapterView;

import com.gm.analytics.util.AnalyticsHelper;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResourceHelper;
import com.gm.lib.http.RequestManager;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.NumberFormatter;
import com.gm.lib.utils.PreferenceUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.DiscoverReq;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.event.ActivitiesReadEvent;
import com.sytalio.forum.ui.tab_activites.adapter.DiscoverAdapter;
import com.sytalio.forum.ui.tab_activites.views.DiscoverHeaderView;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ActivitiesFragment extends BasePullToRefreshListFragment<DiscoverResp> implements AdapterView.OnItemClickListener {

    /**
     * Entries read by the stop check and by clicks; entry i belongs to list row i + 1 because row
     * 0 is the header.
     */
    ArrayList<DiscoverResp> activities = new ArrayList<DiscoverResp>();
    private AbTitleBar titleBar;
    /**
     * One request object is reused for every refresh.
     */
    private DiscoverReq request = new DiscoverReq();
    private DiscoverHeaderView headerView;

    @Override
    protected int getRootViewId() {
        return R.layout.activities_fragment;
    }

    public void initTitleBar(View view) {
        titleBar = (AbTitleBar) findView(view, R.id.atb_activities_titlebar);
        titleBar.setTitleText(R.string.tab_activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on each stop, so the read check happens whenever the page leaves the screen.
        postReadEventIfUnchanged();
    }

    /**
     * For each entry, compares the int stored under its url with its timestamp parsed as an int;
     * any mismatch stops the loop and no event is posted. Example: a stored 1500 against timestamp
     * "1500" matches, while "1600" breaks out with sameTime false. An empty list never enters the
     * loop, so the event is posted.
     */
    public void postReadEventIfUnchanged(){
        boolean sameTime = true;
        for (DiscoverResp item : activities) {
            if (PreferenceUtil.getInstance().getInt(item.url) != NumberFormatter.toInt(item.timestamp)) {
                sameTime = false;
                break;
            }
        }
        if (sameTime) {
            EventBus.getDefault().post(new ActivitiesReadEvent());
        }
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        initTitleBar(v);
        listView.setDivider(ResourceHelper.getResources().getDrawable(R.drawable.list_divider));
        listView.setDividerHeight(DisplayUtil.dip2px(context, 1));
        listView.setOnItemClickListener(this);
        // Only pull-to-refresh remains, so onRequest always reloads the whole list.
        disableLoadMore();
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        requestList();
        if (headerView != null) {
            // headerView stays null until getListViewAdapter has built it.
            headerView.getData();
        }
    }

    private void addHeader() {
        headerView = DiscoverHeaderView.newInstance(context);
        listView.addHeaderView(headerView);
    }

    @Override
    public ArrayListAdapter<DiscoverResp> getListViewAdapter() {
        // The header is created and attached while the adapter is built, so headerView exists from
        // then on.
        addHeader();
        listView.setHeaderDividersEnabled(true);
        DiscoverAdapter adapter = new DiscoverAdapter(context);
        return adapter;
    }

    // 列表由 DiscoverCallback 显示
    @Override
    public void dealGetedData(ArrayList<DiscoverResp> list) {
        super.dealGetedData(list);
    }

    public void requestList() {
        RequestManager.getInstance().send(context, request, new DiscoverCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 0 is the header view, so entries start at row 1 and map to activities[position - 1];
        // taps on the header are ignored.
        if (activities != null && position >= 1) {
            DiscoverResp item = activities.get(position - 1);
            if (item != null) {
                // Saving the current timestamp makes this entry match in postReadEventIfUnchanged
                // until its timestamp changes.
                PreferenceUtil.getInstance().put(item.url, NumberFormatter.toInt(item.timestamp));
                item.launch(context);
                // Redraws the rows after the stored read value has changed.
                mAdapter.notifyDataSetChanged();
                AnalyticsHelper.onEvent(context, "PLAY_ITEM_CLICK_COUNT", item.title);
            }
        }
    }

    public void disableLoadMore() {
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullLoadEnabled(false);
    }

    ArrayList<DiscoverResp> filterSupported(ArrayList<DiscoverResp> activities) {
        // Loops over a shallow clone so removing from the original list does not end the loop with
        // a ConcurrentModificationException; the list passed in is changed in place and returned.
        ArrayList<DiscoverResp> cloned = (ArrayList<DiscoverResp>) activities.clone();
        for (DiscoverResp item : cloned) {
            if (!item.isSupport()) {
                activities.remove(item);
            }
        }
        return activities;
    }
}
