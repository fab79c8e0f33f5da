/*
 * Loads a floor's detail page by page and lists its comments under a header view that shows the
 * floor itself. Each successful response updates the header, gives the adapter the floor author's
 * id, feeds the comments into the base list's paging, and posts FloorDetailEvent so the host
 * activity receives the floor model. Item taps go to an optional OnCommentClickListener, and
 * addComment lets the host append a comment without reloading.
 */
package com.sytalio.forum.ui.tab_club;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.NumberUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.club.CommentModel;
import com.sytalio.forum.entity.club.PostFloorDetailReq;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.event.FloorDetailEvent;
import com.sytalio.forum.ui.tab_club.adapter.FloorCommentAdapter;
import com.sytalio.forum.ui.tab_club.view.PostFloorHeaderView;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 帖子评论
 */
public class PostFloorCommentFragment extends BasePullToRefreshListFragment<CommentModel> {

    /**
     * Implemented by the host activity to turn a tapped comment into a reply target.
     */
    public static interface OnCommentClickListener {
        void onCommentClick(CommentModel commentModel);
    }

    /**
     * Bundle key that newInstance writes and getBundleData reads.
     */
    public static String paramsKey = "params";

    PostFloorDetailReq detailReq;
    PostFloorHeaderView headerView;//帖子数据，列表的header中
    FloorCommentAdapter adapter;

    public OnCommentClickListener commentClickListener;

    /**
     * Starts at -1 and is replaced by the floor author's id from each response.
     */
    int louzhuId = -1;//楼主的id，用于评论列表时显示

    public static PostFloorCommentFragment newInstance(PostFloorDetailReq detailReq) {
        PostFloorCommentFragment fragment = new PostFloorCommentFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(paramsKey, detailReq);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public ArrayListAdapter<CommentModel> getListViewAdapter() {
        // The adapter is kept in a field so that later louzhuId updates and addComment calls reach
        // it.
        adapter = new FloorCommentAdapter(mContext);
        return adapter;
    }

    @Override
    public void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        // If the argument is missing, detailReq is null and onRequest sends nothing.
        detailReq = (PostFloorDetailReq) arguments.getSerializable(paramsKey);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        headerView = PostFloorHeaderView.create(mContext);
        // Because the header sits above the comments, click positions count it as a row.
        listView.addHeaderView(headerView);
        listView.setDividerHeight(0);//列表默认的分割线无需出现
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                CommentModel commentModel = (CommentModel) ListItemUtils.getItem(listView, position);
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick(commentModel);
                }
            }
        });
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);

        if (detailReq != null) {
            // The same request object is reused for every page; only its page field changes
            // between calls.
            detailReq.page = page;
            GMNetRequest.getInstance().post(mContext, detailReq, new GMApiHandler() {
                @Override
                public void onGMSuccess(Object obj) {
                    handleFloorDetail((PostFloorModel) obj);
                }

                void handleFloorDetail(PostFloorModel model) {
                    // NumberUtil.toInt converts the author id, which the adapter then uses for
                    // each comment row.
                    louzhuId = NumberUtil.toInt(model.louzhuid);
                    headerView.setData(model);
                    adapter.louzhuId = louzhuId;

                    ArrayList<CommentModel> comments = new ArrayList<>();
                    // The comments are copied into a fresh ArrayList before going to the base
                    // class's paging logic.
                    for (CommentModel comment : model.getComment()) {
                        comments.add(comment);
                    }

                    dealGetedData(comments);
                    // Posted on every successful page, so the activity's floorModel is refreshed
                    // each time a page loads.
                    EventBus.getDefault().post(new FloorDetailEvent(model));
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    // A server-side failure is treated as no more data, and a network failure
                    // shows the no-network state; onFinish ends the load either way.
                    loadNoMoreData(resultModel);
                }

                @Override
                public void onNetFail(ResultModel errorModel) {
                    loadNoNet();
                }

                @Override
                public void onFinish() {
                    onLoadFinish();
                }
            });
        }
    }

    public void addComment(CommentModel model) {
        // Calls made before the list adapter is created are ignored.
        if (adapter != null) {
            adapter.addComment(model);
        }
    }

    public void setCommentClickListener(OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }
}
