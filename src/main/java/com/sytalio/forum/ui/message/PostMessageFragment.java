/*
 * Shows a paged, pull-to-refresh list of replies to the user's posts. onRequest posts a
 * PostMessageReplyReq with a PostMessageCallback, and that callback returns the array through
 * onRepliesLoaded to the base class's dealGetedData. A tap reads the pid and tid from the row's
 * info and opens the floor-comment screen for that thread. An empty page shows the search-empty
 * image with a "no results" message.
 */
package com.sytalio.forum.ui.message;

import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.PostMessageReplyReq;
import com.sytalio.forum.entity.message.PostMessageReplyResp;
import com.sytalio.forum.ui.message.adapter.PostMessageAdapter;
import com.sytalio.forum.ui.tab_club.PostFloorCommentActivity;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMNetRequest;

import java.util.ArrayList;

public class PostMessageFragment extends BasePullToRefreshListFragment<PostMessageReplyResp> implements AdapterView.OnItemClickListener {
    private PostMessageReplyReq request;
    private PostMessageAdapter adapter;
    ArrayList<PostMessageReplyResp> replies;//集合

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        listView.setOnItemClickListener(this);//listView 来自于BasePullToRefreshListFragment
    }

    private void sendRequest(AbsGMRequest request) {
        GMNetRequest.getInstance().post(mContext, request, new PostMessageCallback(this));
    }

    @Override
    public ArrayListAdapter<PostMessageReplyResp> getListViewAdapter() {
        // The adapter is kept in a field because onItemClick looks rows up through it.
        adapter = new PostMessageAdapter(mContext);
        return adapter;
    }

    @Override
    protected void onRequest(int page) {
        // A new request object is built for each page, so no paging state carries over from the
        // previous call.
        request = new PostMessageReplyReq();
        request.page = page;//页面分页
        sendRequest(request);
    }

    @Override
    protected void onLoadEmpty() {
        super.onLoadEmpty();
        onLoadFailed(R.drawable.search_empty, "抱歉，未找到相关结果");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Skips taps on an empty list; otherwise the position indexes straight into the adapter's
        // list.
        if (adapter.getCount() != 0) {
            PostMessageReplyResp post = adapter.getList().get(i);
            // Both ids come from the same info object, so getInfo must be non-null for every row
            // that can be tapped.
            String pid = post.getInfo().getPid();
            String tid=post.getInfo().getTid();
            PostFloorCommentActivity.startByThread(mContext, pid,tid);
        }

    }

    /**
     * 列表返回（PostMessageCallback）：保存本页并交给基类显示
     */
    void onRepliesLoaded(PostMessageReplyResp[] data) {
        // Only the latest page is kept in replies; each response overwrites it.
        replies = array2List(data);
        dealGetedData(replies);
    }
}
