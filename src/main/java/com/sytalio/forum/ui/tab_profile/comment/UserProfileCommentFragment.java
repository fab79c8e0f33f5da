/*
 * Shows a paged list of a user's comments in a pull-to-refresh RecyclerView. The user id comes
 * from the fragment arguments and decides whether the list belongs to the current user. Pages of
 * 10 are fetched through CommentReq, using the reply_created of the last loaded item as the
 * cursor; a cursor of 0 means a fresh first page. resultData is the same list the adapter holds.
 * The fragment also handles share taps, posts scroll and refresh events, and removes deleted
 * comments in response to DeleteDynamicEvent.PostFloor.
 */
package com.sytalio.forum.ui.tab_profile.comment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.UserUtil;
import com.gm.share.ShareDialog;
import com.gm.share.ShareParamModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user_profile.CommentModel;
import com.sytalio.forum.entity.user_profile.CommentReq;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.UpdateUserProfileEvent;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.tab_profile.comment.adapter.UserCommentAdapter;
import com.sytalio.forum.views.drag.AttachUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class UserProfileCommentFragment extends GMBaseFragment {
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private UserCommentAdapter commentAdapter;
    private boolean isMyself;
    public static final String KEY_USER_ID = "user_id";
    protected static final int LOAD_PAGE_START = 1;
    protected AtomicInteger currentPage = new AtomicInteger(LOAD_PAGE_START);
    public String mUserId;
    protected ShareDialog dialog;
    /**
     * One request object is reused, and its fields are overwritten before every call.
     */
    CommentReq commentReq = new CommentReq();

    /**
     * The adapter gets this same list in its constructor and in setData, so changes here and
     * deletions in the adapter affect one shared list.
     */
    private ArrayList<CommentModel> resultData = new ArrayList<CommentModel>();

    /**
     * The uid travels in the arguments bundle under KEY_USER_ID, so it is still available when the
     * fragment is recreated from its arguments.
     */
    public static UserProfileCommentFragment getInstance(String uid) {
        Log.d("zf", "mUser-id-getInstance " + uid);
        UserProfileCommentFragment fragment = new UserProfileCommentFragment();
        Bundle data = new Bundle();
        data.putString(KEY_USER_ID, uid);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // mUserId must be set here before setupViews runs, because setupViews calls equals on it
        // and onRequest parses it as an int.
        mUserId = bundle.getString(KEY_USER_ID);
        Log.d("zf", "mUser-id-comment " + mUserId);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.user_profile_fragment_comment;
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) v.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setScrollListenWithPosition(PullLoadMoreRecyclerView.ScrollOnlyfirstPosition);//滚动监听 recyclerView的第一个item 可见，判断是否可以下拉刷新
        // The refresh spinner shows until the first request completes and setPullLoadMoreCompleted
        // is called.
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setLinearLayout();

        // The uid is compared as a string, and the result decides which empty message the adapter
        // shows.
        if (mUserId.equals("" + UserUtil.getUid())) {
            isMyself = true;
        } else {
            isMyself = false;
        }
        commentAdapter = new UserCommentAdapter(mContext, resultData, isMyself);
        mPullLoadMoreRecyclerView.setAdapter(commentAdapter);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        mPullLoadMoreRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On every scroll, posts whether the list is at its attached (top) position, for
                // whichever subscriber is listening.
                EventBus.getDefault().post(AttachUtil.isRecyclerViewAttach(recyclerView));
            }
        });
        // Loads the first page when the view is built.
        requestData(0);
        commentAdapter.setOnItemClickListerer(new UserCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int tid) {
                dialog = new ShareDialog(mContext);
                // The share link is built from the tapped comment's tid.
                String url = "https://posts.example/post/" + tid;
                ShareParamModel model = new ShareParamModel();
                // position indexes resultData directly, which works because the adapter displays
                // this same list.
                model.setTitle(resultData.get(position).first_title);
                model.imageUrl = resultData.get(position).first_image;
                model.setTargetUrl(url);
                dialog.setShareParam(model);
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        });
    }

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            mPullLoadMoreRecyclerView.setRefreshing(true);
            onRefreshData();
            // Tells other subscribers the profile should refresh too.
            EventBus.getDefault().post(new UpdateUserProfileEvent(true));
        }

        @Override
        public void onLoadMore() {
            UserProfileCommentFragment.this.loadNextPage();
        }
    }

    public void requestData(final int last_time) {
        onRequest(last_time);
    }

    protected void loadNextPage() {
        // Uses the last item's reply_created as the cursor; for example, with 10 items, item 9's
        // timestamp is sent. An empty list makes no request.
        if (resultData != null && resultData.size() > 0) {
            int cursor = resultData.size() - 1;
            requestData(resultData.get(cursor).reply_created);
        }
    }

    protected void onRefreshData() {
        requestData(0);
    }

    protected void onRequest(final int last_time) {
        // parseInt throws if mUserId is not numeric.
        commentReq.uid = Integer.parseInt(mUserId);
        commentReq.count = 10;
        commentReq.last_time = last_time;
        commentReq.httpData(mContext, new GMApiHandler<CommentModel[]>() {

            @Override
            public void onGMSuccess(CommentModel[] models) {
                Log.d("zf", models.toString());
                // A cursor of 0 marks a first-page load, so old results are dropped before the new
                // page is appended.
                if (last_time == 0) {
                    resultData.clear();
                }
                resultData.addAll(CollectionUtil.arrayToArrayList(models));
                updateData(resultData);
            }

            @Override
            public void onGMFail(ResultModel model) {
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                if (model != null) {
                    // This failure code on a first-page load empties the list so the placeholder
                    // is shown; other failures keep the current data.
                    if (model.code == 11112 && last_time == 0) {
                        resultData.clear();
                        updateData(resultData);
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // A network failure only stops the loading indicator and leaves the shown data as
                // it was.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    public void updateData(ArrayList<CommentModel> resultData) {
        // Passes the shared list back to the adapter to trigger a full redraw, then ends the
        // refresh or load-more state.
        commentAdapter.setData(resultData);
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps onEvent active for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(DeleteDynamicEvent.PostFloor event) {
        // The event's pid string is converted to an int and passed to the adapter, which removes
        // the matching item from the shared list.
        commentAdapter.deleteItem(FormatUtil.str2Int(event.pid));
    }
}
