/*
 * Shows the collection list of the user whose id arrives in the fragment arguments, loading it ten
 * items at a time through CollectionReq into a pull-to-refresh RecyclerView. Paging is
 * cursor-based: a last_time of 0 asks for the first page and clears resultData on success, and
 * each further page passes the created value of the last item held. resultData is the same list
 * instance given to UserCollectionAdapter, and every result goes back through updateData, which
 * rebinds the adapter and marks the pull or load-more as completed. The fragment is registered on
 * the default EventBus from onCreate to onDestroy, receiving post-deletion events and posting
 * scroll-attach and profile-refresh events.
 */
package com.sytalio.forum.ui.tab_profile.collection;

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
import com.sytalio.forum.entity.user_profile.CollectionModel;
import com.sytalio.forum.entity.user_profile.CollectionReq;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.UpdateUserProfileEvent;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.tab_profile.collection.adapter.UserCollectionAdapter;
import com.sytalio.forum.views.drag.AttachUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class UserProfileCollectionFragment extends GMBaseFragment {

    public static final String KEY_USER_ID = "user_id";
    public String mUserId;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private UserCollectionAdapter collectionAdapter;
    protected final static int LOAD_PAGE_START = 1;
    protected AtomicInteger currentPage = new AtomicInteger(LOAD_PAGE_START);
    CollectionReq collectionReq = new CollectionReq();
    private ArrayList<CollectionModel> resultData = new ArrayList<>();
    private boolean isMyself;// 标记是此人是否是自己

    /**
     * Factory that stores the user id in the arguments bundle, from which getBundleData reads it
     * back into mUserId.
     */
    public static UserProfileCollectionFragment getInstance(String userId) {
        UserProfileCollectionFragment frament = new UserProfileCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, userId);
        frament.setArguments(bundle);
        return frament;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        //获取传值过来的 用户　id
        mUserId = bundle.getString(KEY_USER_ID);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.user_profile_fragment_collection;
    }

    @Override
    protected void setupViews(View layout) {
        super.setupViews(layout);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) layout.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setScrollListenWithPosition(PullLoadMoreRecyclerView.ScrollOnlyfirstPosition);
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setLinearLayout();
        // mUserId must already be set here, or equals throws NullPointerException; comparing it
        // with the logged-in uid as a string decides isMyself, which the adapter receives.
        if(mUserId.equals(""+UserUtil.getUid())){
            isMyself = true;
        } else {
            isMyself = false;
        }
        // The adapter is created before the first request, because the request callbacks call
        // collectionAdapter.setData.
        collectionAdapter = new UserCollectionAdapter(mContext, resultData, isMyself);
        mPullLoadMoreRecyclerView.setAdapter(collectionAdapter);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        mPullLoadMoreRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On every scroll, posts the result of AttachUtil.isRecyclerViewAttach for other
                // EventBus subscribers.
                EventBus.getDefault().post(AttachUtil.isRecyclerViewAttach(recyclerView));
            }
        });
        requestData(0);
    }

    public void requestData(int last_time) {
        onRequest(last_time);
    }

    protected void loadNextPage() {
        // An empty list has no item to take a cursor from, so no request is sent.
        if(resultData == null || resultData.size() <= 0){
            return;
        }else {
            int lastIndex = resultData.size()-1;
            // The last item's created value is the cursor: if the last held item has created 500,
            // the next request sends last_time 500.
            requestData(resultData.get(lastIndex).created);
        }
    }

    protected void onRefreshData() {
        requestData(0);
    }

    protected void onRequest(final int last_time) {
        // Integer.parseInt throws NumberFormatException when mUserId is not a decimal number; the
        // single collectionReq is reused, so its fields are overwritten on each call.
        collectionReq.uid = Integer.parseInt(mUserId);
        collectionReq.count = 10;
        collectionReq.last_time = last_time;
        collectionReq.httpData(this.mContext, new GMApiHandler<CollectionModel[]>() {
            @Override
            public void onGMSuccess(CollectionModel[] models) {
                Log.d("zf", models.toString() + "");
                // Only a first-page or refresh response replaces the list; later pages are
                // appended after the items already held.
                if(last_time == 0){
                    resultData.clear();
                }
                resultData.addAll(CollectionUtil.arrayToArrayList(models));
                updateData(resultData);
            }

            @Override
            public void onGMFail(ResultModel model) {
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                // With code 11112 on a first-page request the list is emptied and rebound; other
                // failures, and 11112 on later pages, keep the items already shown.
                if (model != null && model.code == 11112) {
                    if (last_time == 0) {
                        resultData.clear();
                        updateData(resultData);
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                // A network failure only completes the loading state and leaves the list
                // unchanged.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    public void updateData(ArrayList<CollectionModel> list){
        collectionAdapter.setData(list);
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 删除帖子
     */
    public void onEvent(DeleteDynamicEvent.Post post) {
        // The post's tid string is converted by FormatUtil.str2Int and passed to the adapter's
        // deleteItem.
        collectionAdapter.deleteItem(FormatUtil.str2Int(post.tid));
    }

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener{

        @Override
        public void onRefresh() {
            // A pull to refresh requests the first page again and also posts
            // UpdateUserProfileEvent(true) on the default bus.
            mPullLoadMoreRecyclerView.setRefreshing(true);
            onRefreshData();
            EventBus.getDefault().post(new UpdateUserProfileEvent(true));
        }

        @Override
        public void onLoadMore() {
            loadNextPage();
        }
    }
}
