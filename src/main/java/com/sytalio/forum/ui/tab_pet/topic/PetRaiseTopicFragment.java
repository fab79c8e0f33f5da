/*
 * Shows a paged list of TopicModel entries in a pull-to-refresh, load-more list. setupViews builds
 * the list and an adapter over the shared resultData list, then starts the first refresh. Every
 * refresh or load-more goes through onRequest, which moves the page counter in topicReq before
 * sending the request. On success it clears or appends resultData and pushes it to the adapter; a
 * failed load-more steps the page back. Between onCreate and onDestroy the fragment is registered
 * with EventBus, and it posts the list's attach state on every scroll.
 */
package com.sytalio.forum.ui.tab_pet.topic;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet_raise.TopicModel;
import com.sytalio.forum.entity.pet_raise.TopicReq;
import com.sytalio.forum.event.CanPetRaiseRefreshEvent;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.tab_pet.topic.adapter.PetRaiseTopicAdapter;
import com.sytalio.forum.views.drag.AttachUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PetRaiseTopicFragment extends GMBaseFragment {

    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private PetRaiseTopicAdapter topicAdapter;
    /**
     * Holds the page counter, which onRequest resets or advances before every request.
     */
    TopicReq topicReq = new TopicReq();
    /**
     * The same list object the adapter is built with, so the success callbacks change the
     * adapter's data in place.
     */
    public ArrayList<TopicModel> resultData = new ArrayList<>();

    public static PetRaiseTopicFragment getInstance() {
        return new PetRaiseTopicFragment();
    }


    @Override
    protected int getRootViewId() {
        return R.layout.pet_raise_fragment_topic;
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) v.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setScrollListenWithPosition(PullLoadMoreRecyclerView.ScrollOnlyfirstPosition);
        // Shows the refresh spinner before the first request at the end of setupViews, so the
        // initial load looks like a pull-to-refresh.
        mPullLoadMoreRecyclerView.setRefreshing(true);

        mPullLoadMoreRecyclerView.setLinearLayout();

        topicAdapter = new PetRaiseTopicAdapter(mContext,
                resultData);

        mPullLoadMoreRecyclerView.setAdapter(topicAdapter);

        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        mPullLoadMoreRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Posts the result of AttachUtil.isRecyclerViewAttach for this list on every
                // scroll callback. This class has no handler for that value itself.
                EventBus.getDefault().post(AttachUtil.isRecyclerViewAttach(recyclerView));
            }
        });
        // The initial load is a refresh, so the page is reset and resultData is replaced on
        // success.
        onRequest(true);

    }

    /**
     * When isRefresh is true, the page is reset and the result replaces resultData. When false,
     * the page is advanced and the result is appended. The page changes before the call, which is
     * why the failure paths undo it.
     */
    protected void onRequest(final boolean isRefresh){
        if(isRefresh){
            topicReq.resetPage();
        }else{
            topicReq.plusPage();
        }
        topicReq.httpData(mContext,new GMApiHandler<TopicModel[]>() {
            @Override
            public void onGMSuccess(TopicModel[] topicModels) {
                if(isRefresh){
                    // Cleared inside the callback rather than before the request, so the old rows
                    // stay on screen until new data arrives.
                    resultData.clear();
                }
                resultData.addAll(CollectionUtil.arrayToArrayList(topicModels));
                updateData(resultData);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                // A failed load-more steps the page back, so the next one asks for it again.
                if (!isRefresh) {
                    topicReq.page--;
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // A network failure ends the indicator and rolls the load-more page back, just as
                // onGMFail does.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                if (!isRefresh) {
                    topicReq.page--;
                }
            }
        });
    }

    /**
     * Pushes the list to the adapter and ends the pull/load indicator. It returns early, doing
     * neither, when CollectionUtil.isListMoreOne rejects the list.
     */
    public void updateData(ArrayList<TopicModel> data){
        if (!CollectionUtil.isListMoreOne(data)) return;
        // data is normally resultData, the list the adapter already holds, so this call mostly
        // triggers a full redraw.
        topicAdapter.setData(data);
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();

    }
    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener{
        @Override
        public void onRefresh() {
            // Both gestures go through onRequest; only the refresh path turns the spinner on
            // explicitly.
            mPullLoadMoreRecyclerView.setRefreshing(true);
            onRequest(true);
        }

        @Override
        public void onLoadMore() {
            onRequest(false);
        }
    }

    /**
     * The greenrobot EventBus calls this by its onEvent name for CanPetRaiseRefreshEvent posts
     * while the fragment is registered. It only logs the flag.
     */
    public void onEvent(CanPetRaiseRefreshEvent event) {
        Log.d("zf","CanPetRaiseRefreshEvent " + event.isRefresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy ties the subscription to the
        // fragment's lifetime, not to its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
