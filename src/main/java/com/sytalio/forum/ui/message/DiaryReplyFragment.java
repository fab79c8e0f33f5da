/*
 * Shows a paged, pull-to-refresh list of diary replies. onRequest builds a DiaryReplyReq for the
 * page and posts it with a DiaryReplyCallback. That callback hands the reply array back through
 * onRepliesLoaded, which turns it into a list and gives it to the base class. Tapping a row opens
 * the diary detail screen for that row's diary_id, and an empty result is shown as a failure state
 * with the search-empty image.
 */
package com.sytalio.forum.ui.message;

import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.DiaryReplyReq;
import com.sytalio.forum.entity.message.DiaryReplyResp;
import com.sytalio.forum.ui.message.adapter.DiaryReplyAdapter;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMNetRequest;

import java.util.ArrayList;

/**
 * 日记回复
 */
public class DiaryReplyFragment extends BasePullToRefreshListFragment<DiaryReplyResp> implements AdapterView.OnItemClickListener {
    private DiaryReplyReq request;
    private DiaryReplyAdapter adapter;
    ArrayList<DiaryReplyResp> replies;//集合

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        listView.setOnItemClickListener(this);//listView 来自于BasePullToRefreshListFragment
    }

    private void sendRequest(AbsGMRequest request) {
        GMNetRequest.getInstance().post(mContext, request, new DiaryReplyCallback(this));
    }

    @Override
    public ArrayListAdapter<DiaryReplyResp> getListViewAdapter() {
        // onItemClick reads this field, so clicks depend on the adapter created here.
        adapter = new DiaryReplyAdapter(mContext);
        return adapter;
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        request = new DiaryReplyReq();
        request.page = page;
        sendRequest(request);
    }

    @Override
    protected void onLoadEmpty() {
        super.onLoadEmpty();
        onLoadFailed(R.drawable.search_empty, "抱歉，未找到相关结果");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The count check ignores taps while the list is empty; the tap position is used directly
        // as the index into the adapter's list.
        if (adapter.getCount() != 0) {
            String diary_id = adapter.getList().get(i).diary_id;
            MengDetailsActivity.launch(mContext, diary_id);
        }

    }

    /**
     * 列表返回（DiaryReplyCallback）：保存本页并交给基类显示
     */
    void onRepliesLoaded(DiaryReplyResp[] data) {
        // replies is replaced on every response, so it holds only the most recently loaded page.
        replies = array2List(data);
        dealGetedData(replies);
    }
}
