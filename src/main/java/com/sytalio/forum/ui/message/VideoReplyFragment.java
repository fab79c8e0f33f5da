/*
 * Shows a paged, pull-to-refresh list of replies on videos. Each page is fetched by posting a
 * VideoReplyReq with a VideoReplyCallback, which returns the array through onRepliesLoaded; that
 * method converts it to a list for the base class. A tap opens the video detail screen for the
 * row's video_id. An empty result is shown as a failure with the search-empty image.
 */
package com.sytalio.forum.ui.message;

import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.VideoReplyReq;
import com.sytalio.forum.entity.message.VideoReplyResp;
import com.sytalio.forum.ui.message.adapter.VideoReplyAdapter;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMNetRequest;

import java.util.ArrayList;

/**
 * 视频详情回复
 */
public class VideoReplyFragment extends BasePullToRefreshListFragment<VideoReplyResp> implements AdapterView.OnItemClickListener {
    private VideoReplyReq request;
    private VideoReplyAdapter adapter;
    ArrayList<VideoReplyResp> replies;//集合

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        listView.setOnItemClickListener(this);//listView 来自于BasePullToRefreshListFragment
    }

    private void sendRequest(AbsGMRequest request) {
        GMNetRequest.getInstance().post(mContext, request, new VideoReplyCallback(this));
    }

    @Override
    public ArrayListAdapter<VideoReplyResp> getListViewAdapter() {
        // onItemClick depends on this field, which is set only when the base class asks for its
        // adapter.
        adapter = new VideoReplyAdapter(mContext);
        return adapter;
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        request = new VideoReplyReq();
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
        // Taps are ignored while the list is empty; otherwise the position is the index into the
        // adapter's list.
        if (adapter.getCount() != 0) {
            String video_id = adapter.getList().get(i).video_id;
            VideoDetailsActivity.launch(mContext, video_id);
        }

    }

    /**
     * 列表返回（VideoReplyCallback）：保存本页并交给基类显示
     */
    void onRepliesLoaded(VideoReplyResp[] data) {
        // replies is overwritten on each response, so it reflects only the last page received.
        replies = array2List(data);
        dealGetedData(replies);
    }
}
