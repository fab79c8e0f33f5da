/*
 * Shows the posts a user has upvoted in a pull-to-refresh list, paging by the created time of the
 * last loaded item. setupViews hands the adapter the fragment's own resultData list and requests
 * the first page; refresh asks for last_time 0 again and load-more passes the last item's created
 * value. Each successful response is appended to resultData, which is cleared first when last_time
 * is 0, and pushed to the adapter. The fragment also listens on EventBus to drop deleted posts and
 * posts scroll and profile-refresh events.
 */
package com.sytalio.forum.ui.tab_profile.upvote;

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
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user_profile.UpvoteModel;
import com.sytalio.forum.entity.user_profile.UpvoteReq;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.UpdateUserProfileEvent;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.tab_profile.upvote.adapter.UserUpvoteAdapter;
import com.sytalio.forum.views.drag.AttachUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class UserProfileUpvoteFragment extends GMBaseFragment {
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    public static final String KEY_USER_ID = "user_id";
    public String mUserId;

    protected static final int LOAD_PAGE_START = 1;
    protected AtomicInteger currentPage = new AtomicInteger(LOAD_PAGE_START);

    UpvoteReq upvoteReq = new UpvoteReq();

    private UserUpvoteAdapter userUpvoteAdapter;
    private ArrayList<UpvoteModel> resultData = new ArrayList<>();
    private boolean isMyself;

    /**
     * The user id travels through the fragment arguments; getBundleData reads it back under the
     * same key.
     */
    public static UserProfileUpvoteFragment getInstance(String user_id) {
        UserProfileUpvoteFragment fragment = new UserProfileUpvoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, user_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mUserId = bundle.getString(KEY_USER_ID);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.user_profile_fragment_upvote;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);

        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setScrollListenWithPosition(PullLoadMoreRecyclerView.ScrollOnlyfirstPosition);
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setLinearLayout();
        // The id comparison is done as strings against the logged-in uid and decides which mode
        // the adapter is built in.
        if ((mUserId).equals("" + UserUtil.getUid())) {
            isMyself = true;
        } else {
            isMyself = false;
        }
        // The adapter receives resultData itself, and updateData later passes the same list, so
        // appends here are what the adapter shows.
        userUpvoteAdapter = new UserUpvoteAdapter(mContext, resultData, isMyself);
        mPullLoadMoreRecyclerView.setAdapter(userUpvoteAdapter);

        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());

        mPullLoadMoreRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll posts AttachUtil's result for this RecyclerView to EventBus
                // subscribers.
                EventBus.getDefault().post(AttachUtil.isRecyclerViewAttach(recyclerView));
            }
        });

        requestData(0);

    }

    public void requestData(int last_time) {
        onRequest(last_time);
    }

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener{
        @Override
        public void onRefresh() {
            mPullLoadMoreRecyclerView.setRefreshing(true);
            onRefreshData();
            // A refresh also posts UpdateUserProfileEvent(true) so other profile parts can reload.
            EventBus.getDefault().post(new UpdateUserProfileEvent(true));
        }

        @Override
        public void onLoadMore() {
            loadNextPage();
        }
    }

    protected void loadNextPage() {
        // With nothing loaded there is no cursor, so load-more sends no request.
        if (resultData != null && resultData.size() > 0) {
            int last_index = resultData.size() - 1;
            // The cursor is the created value of the last row, so rows have to stay in the order
            // the server returned them.
            int last_time = resultData.get(last_index).created;
            requestData(last_time);
        }
    }
    /**
     * 刷新数据
     */
    protected void onRefreshData() {
        requestData(0);
    }
    protected void onRequest(final int last_time) {
        // parseInt throws NumberFormatException if the id is not numeric; each page asks for 10
        // items.
        upvoteReq.uid = Integer.parseInt(mUserId);
        upvoteReq.count = 10;
        upvoteReq.last_time = last_time;
        upvoteReq.httpData(mContext, new GMApiHandler<UpvoteModel[]>() {
            @Override
            public void onGMSuccess(UpvoteModel[] result) {
                Log.d("zf", result.toString());
                // last_time 0 marks a first page; clearing only after success keeps the old rows
                // visible until new ones arrive.
                if (last_time == 0) {
                    resultData.clear();
                }
                resultData.addAll(CollectionUtil.arrayToArrayList(result));
                updateData(resultData);
            }

            @Override
            public void onGMFail(ResultModel result) {
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                if (result == null) return;

                // Result code 11112 on a first-page request empties the list and pushes it to the
                // adapter; on later pages the loaded rows stay.
                if (11112 == result.code && last_time == 0) {
                    resultData.clear();
                    updateData(resultData);
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                // A network failure only stops the loading indicator; loaded data is unchanged.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    public void updateData(ArrayList<UpvoteModel> list) {
        // setData gets the same list instance each time, and completing the pull stops the refresh
        // or load-more indicator.
        userUpvoteAdapter.setData(list);
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so onEvent keeps arriving while
        // the view is recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(DeleteDynamicEvent.Post event) {
        // The event's tid is converted to an int with FormatUtil.str2Int before the adapter drops
        // the matching row.
        userUpvoteAdapter.deleteItem(FormatUtil.str2Int(event.tid));
    }

}
