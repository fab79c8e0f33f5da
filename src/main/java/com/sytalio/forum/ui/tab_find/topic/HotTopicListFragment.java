/*
 * Lists hot topics in a pull-to-refresh list, fetching with page-number paging and opening a topic
 * when its row is tapped. onRequest sends the page the base class asks for. onItemClick resolves
 * the row through ListItemUtils and calls the item's own launch.
 */
package com.sytalio.forum.ui.tab_find.topic;

import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.entity.find.HotTopicReq;
import com.sytalio.forum.entity.find.HotTopicResp;
import com.sytalio.forum.ui.tab_find.topic.adapter.HotTopicAdapter;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class HotTopicListFragment extends BasePullToRefreshListFragment<HotTopicResp> implements AdapterView.OnItemClickListener {

    public static HotTopicListFragment newInstance() {
        return new HotTopicListFragment();
    }

    @Override
    public ArrayListAdapter<HotTopicResp> getListViewAdapter() {
        // Registers the click handler while the adapter is built, so clicks work from the first
        // bind.
        listView.setOnItemClickListener(this);
        return new HotTopicAdapter(activity);
    }

    HotTopicReq request = new HotTopicReq();

    @Override
    protected void onRequest(int currentPage) {
        super.onRequest(currentPage);
        // The page number comes straight from the base class; the shared request keeps the last
        // value sent.
        request.page = currentPage;
        request.httpData(activity, new HttpCallback<HotTopicResp[]>() {
            @Override
            public void onGMSuccess(HotTopicResp[] resps) {
                ArrayList<HotTopicResp> list = (ArrayList) CollectionUtils.arrayToList(resps);
                dealGetedData(list);
            }

            @Override
            public void onNetFail(ResultModel result) {
                loadNoNet();
            }

            @Override
            public void onGMFail(ResultModel result) {
                // A server-side failure is treated as the end of the list rather than shown as an
                // error view.
                loadNoMoreData(result);
            }
        });
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        HotTopicResp item = (HotTopicResp) ListItemUtils.getItem(parent, position);
        // Rows for which getItem returns null are ignored.
        if (item == null) return;
        item.launch(activity);
    }
}
