/*
 * Loads pet-raising knowledge items in one request and shows them in a pull-to-refresh list with a
 * tip footer. setupViews builds the list, adapter and footer, then issues the first request. A
 * pull to refresh requests again with isRefresh true, which clears resultData before the new array
 * is added. Load-more only ends the indicator and requests nothing. Every scroll posts
 * AttachUtil's result for the list on the default EventBus. The fragment stays registered on that
 * bus from onCreate until onDestroy.
 */
package com.sytalio.forum.ui.tab_pet.knowledge;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet_raise.KnowledgeModel;
import com.sytalio.forum.entity.pet_raise.KnowledgeReq;
import com.sytalio.forum.event.CanPetRaiseRefreshEvent;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.tab_pet.knowledge.adapter.PetRaiseKnowledgeAdapter;
import com.sytalio.forum.views.drag.AttachUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PetRaiseKnowledgeFragment extends GMBaseFragment {
    private PetRaiseKnowledgeAdapter knowledgeAdapter;

    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    /**
     * A single request object is reused for every load.
     */
    KnowledgeReq knowledgeReq = new KnowledgeReq();
    public static PetRaiseKnowledgeFragment getInstance() {
        return new PetRaiseKnowledgeFragment();
    }

    @Override
    protected int getRootViewId() {
        return R.layout.pet_raise_fragment_knowledge;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setScrollListenWithPosition(mPullLoadMoreRecyclerView.ScrollOnlyfirstPosition);
        // Shows the refresh indicator before the first request is sent.
        mPullLoadMoreRecyclerView.setRefreshing(true);

        mPullLoadMoreRecyclerView.setLinearLayout();
        // The adapter gets resultData itself, the same list the request callbacks later clear and
        // fill.
        knowledgeAdapter = new PetRaiseKnowledgeAdapter(mContext,resultData);
        mPullLoadMoreRecyclerView.setAdapter(knowledgeAdapter);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());

        mPullLoadMoreRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posts on every scroll callback, so subscribers get a stream of
                // AttachUtil.isRecyclerViewAttach results while the list moves.
                EventBus.getDefault().post(AttachUtil.isRecyclerViewAttach(recyclerView));
            }
        });

        // The footer is inflated without a parent, so layout params from its XML root are not
        // applied. It is added once, before any data arrives.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.pet_raise_knowledge_tip, null);
        knowledgeAdapter.addFooterView(footerView);

        // The first load runs as a refresh, so resultData is cleared before the results are added.
        requestData(true);
    }

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            mPullLoadMoreRecyclerView.setRefreshing(true);
            onRefreshData(true);
        }

        @Override
        public void onLoadMore() {
            // There is no paging here: the indicator is ended at once and no further request is
            // made.
            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        }
    }
    public void requestData(boolean isRefresh) {
        // requestData and onRefreshData both just forward to onRequest.
        onRequest(isRefresh);
    }

    protected void onRefreshData(boolean isRefresh) {
        requestData(isRefresh);
    }

    /**
     * isRefresh is final so the anonymous callback can read it when the response arrives.
     */
    protected void onRequest(final boolean isRefresh) {
        knowledgeReq.httpData(mContext, new GMApiHandler<KnowledgeModel[]>() {
            @Override
            public void onGMSuccess(KnowledgeModel[] result) {
                // Without isRefresh, results are appended to the existing list.
                if (isRefresh) {
                    resultData.clear();
                }
                resultData.addAll(CollectionUtil.arrayToArrayList(result));
                // Passes the same list instance the adapter already holds.
                updateData(resultData);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // On either failure only the indicator is ended; the items already shown stay as
                // they are.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    public void updateData(ArrayList<KnowledgeModel> dataList) {
        // When CollectionUtil.isListMoreOne rejects the list, the adapter is only notified and the
        // indicator is ended.
        if (!CollectionUtil.isListMoreOne(dataList)) {
            knowledgeAdapter.notifyDataSetChanged();
            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            return;
        }

        // After each accepted result the list is handed to the adapter and
        // setPushRefreshEnable(false) is called.
        knowledgeAdapter.setData(dataList);
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        mPullLoadMoreRecyclerView.setPushRefreshEnable(false);
    }

    /**
     * Kept so the footer inflated in setupViews stays referenced by the fragment.
     */
    View footerView;

    /**
     * Only logs the event's isRefresh flag under the tag "zf"; no reload is triggered.
     */
    public void onEvent(CanPetRaiseRefreshEvent event){
        Log.d("zf", "CanPetRaiseRefreshEvent " + event.isRefresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus register expects the class to have a public onEvent method, which onEvent above
        // provides. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The field initializer runs at construction, so this list already exists when setupViews
     * passes it to the adapter.
     */
    public ArrayList<KnowledgeModel> resultData = new ArrayList<>();
}
