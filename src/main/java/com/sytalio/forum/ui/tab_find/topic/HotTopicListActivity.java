/*
 * Paged list of hot topics that opens a topic's own screen when it is tapped. onRequest writes the
 * page number into one reused HotTopicReq and sends it. On success the returned array is turned
 * into a list and passed to dealGetedData. A business failure goes to loadNoMoreData and a network
 * failure to loadNoNet.
 */
package com.sytalio.forum.ui.tab_find.topic;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.HotTopicReq;
import com.sytalio.forum.entity.find.HotTopicResp;
import com.sytalio.forum.ui.tab_find.topic.adapter.HotTopicAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 发现页面 - 更多话题
 */
public class HotTopicListActivity extends BasePullToRefreshListActivity<HotTopicResp> implements AdapterView.OnItemClickListener {

    HotTopicReq topicReq = new HotTopicReq();

    public static void launch(Context context) {
        // The list screen opens only when ActivityOnlyOneUtil.isOne() returns true; otherwise the
        // call does nothing.
        if(ActivityOnlyOneUtil.isOne()) {
            ActivityUtil.startActivity(context, HotTopicListActivity.class);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        title_bar.setTitleText(R.string.find_hot_topic);
        listView.setOnItemClickListener(this);
    }

    @Override
    public ArrayListAdapter<HotTopicResp> getListViewAdapter() {
        return new HotTopicAdapter(mContext);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);

        // The request object is shared by all pages; only page changes before each send.
        topicReq.page = page;
        topicReq.httpData(mContext, new GMApiHandler<HotTopicResp[]>() {

            @Override
            public void onGMSuccess(HotTopicResp[] data) {
                // The cast assumes arrayToArrayList returns an ArrayList, which dealGetedData
                // receives.
                ArrayList<HotTopicResp> list = (ArrayList<HotTopicResp>) CollectionUtil.arrayToArrayList(data);
                dealGetedData(list);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                loadNoMoreData(resultModel);
            }

        });
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        HotTopicResp item = (HotTopicResp) AdapterViewUtil.getItemModel(parent, position);
        // A position with no model, such as a header row, is ignored.
        if (item == null) return;

        // The item decides which screen to open through its own launch method.
        item.launch(mContext);
    }
}
