/*
 * Shows the help page: a pull-to-refresh list of help questions under a header that holds a
 * three-column grid of ranked users and a link to the full ranking. On setup it asks for three
 * ranked users and the first question page; pulling down repeats both. Reaching the end fetches
 * the next page, using the last item's created time and hot_id as a cursor. Loaded questions build
 * up in resultData, which is handed whole to the adapter on each success. Each scroll posts
 * AttachUtil's Boolean for the list on the EventBus, and a ProcessEvent with status 1 reloads the
 * first page.
 */
package com.sytalio.forum.ui.tab_pet.help;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet_raise.HelpQuestionModel;
import com.sytalio.forum.entity.pet_raise.HelpQuestionReq;
import com.sytalio.forum.entity.pet_raise.HelpRankModel;
import com.sytalio.forum.entity.pet_raise.HelpRankReq;
import com.sytalio.forum.event.CanPetRaiseRefreshEvent;
import com.sytalio.forum.event.ProcessEvent;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.tab_pet.help.adapter.PetRaiseHelpAdapter;
import com.sytalio.forum.ui.tab_pet.help.adapter.PetRaiseHelpRankAdapter;
import com.sytalio.forum.views.drag.AttachUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PetRaiseHelpFragment extends GMBaseFragment {

    private PetRaiseHelpAdapter petRaiseHelpAdapter;
    /**
     * Reused across requests: its page counter and cursor fields persist between calls, so a
     * refresh must reset the page before sending.
     */
    HelpQuestionReq helpQuestionReq = new HelpQuestionReq();
    HelpRankReq helpRankReq = new HelpRankReq();
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    LinearLayout ll_rank_container;
    TextView tv_more_rank;
    View headerView;

    /**
     * Holds every question loaded since the last successful refresh; loadNextPage reads its last
     * item as the cursor.
     */
    private ArrayList<HelpQuestionModel> resultData = new ArrayList<>();
    private ArrayList<HelpRankModel> rankUsers = new ArrayList<>();

    private RecyclerView rankRecycler;
    private PetRaiseHelpRankAdapter petRaiseHelpRankAdapter;

    public static PetRaiseHelpFragment getInstance() {
        return new PetRaiseHelpFragment();
    }

    @Override
    protected int getRootViewId() {
        return R.layout.pet_raise_fragment_help;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // Inflated without a parent and given to the adapter as a header, so the ranking grid
        // scrolls with the question list.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.pet_raise_help_rank_container, null);
        tv_more_rank = (TextView) headerView.findViewById(R.id.tv_more_rank);
        tv_more_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 19 yields a JSON object whose fromNative key is 19, indented one space per
                // level, which is passed to the hot_user_list route.
                String obj = getJsonObject(19);
                flutter_activity.launch(mContext, "/hot_user_list", obj);
            }
        });
        rankRecycler = (RecyclerView) headerView.findViewById(R.id.rank_users);

        GridLayoutManager mHotUserLayoutManager = new GridLayoutManager(mContext, 3);
        rankRecycler.setLayoutManager(mHotUserLayoutManager);
        petRaiseHelpRankAdapter = new PetRaiseHelpRankAdapter(mContext);
        rankRecycler.setAdapter(petRaiseHelpRankAdapter);

        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setScrollListenWithPosition(PullLoadMoreRecyclerView.ScrollOnlyfirstPosition);
        // Shows the spinner at once because the first page is requested at the end of this method;
        // updateData or a failure callback completes it.
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setLinearLayout();
        petRaiseHelpAdapter = new PetRaiseHelpAdapter(mContext);

        petRaiseHelpAdapter.addHeaderView(headerView);
        mPullLoadMoreRecyclerView.setAdapter(petRaiseHelpAdapter);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());

        // Posts on every scroll step, so subscribers get many Boolean events; this fragment's own
        // onEvent(Boolean) receives them too and does nothing with them.
        mPullLoadMoreRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                EventBus.getDefault().post(AttachUtil.isRecyclerViewAttach(recyclerView));
            }
        });

        getRankUserData();
        requestData(true);
    }

    public String getJsonObject(int from) {
        // Stays an empty string if building the object throws.
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fromNative", from);
            json = jsonObject.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void getRankUserData() {

        // Three users, matching the three grid columns.
        helpRankReq.count = 3;
        // Only success is handled here; on failure the current rank list is left as it was.
        helpRankReq.httpData(mContext, new GMApiHandler<HelpRankModel[]>() {
            @Override
            public void onGMSuccess(HelpRankModel[] result) {
                rankUsers.clear();
                Log.d("zf","rankUsers "+result.toString());
                rankUsers.addAll(CollectionUtil.arrayToArrayList(result));
                setRankUserData(rankUsers);
            }
        });
    }

    public void setRankUserData(ArrayList<HelpRankModel> rankUsers) {
        // Lists that fail CollectionUtil.isListMoreOne leave the adapter showing its previous
        // users.
        if (!CollectionUtil.isListMoreOne(rankUsers)) {
            return;
        }
        petRaiseHelpRankAdapter.setData(rankUsers);
    }

    public void requestData(boolean isRefresh) {
        onRequest(isRefresh);
    }

    public void onRefreshData(boolean isRefresh) {
        requestData(isRefresh);
    }

    public void loadNextPage() {
        // With nothing loaded there is no cursor, so no request is sent.
        if(resultData != null && resultData.size() > 0 ) {
            int last_position = resultData.size() - 1;
            int new_time = resultData.get(last_position).created;
            int last_new_id = resultData.get(last_position).hot_id;
            // Example: if the last item has created 500 and hot_id 42, the next request carries
            // new_time 500 and hot_id 42, together with the next page number.
            helpQuestionReq.new_time = new_time;
            helpQuestionReq.hot_id = last_new_id;
            requestData(false);
        }
    }

    protected void onRequest(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts the page count, while a load-more advances it before the request;
            // the failure handlers undo that advance.
            helpQuestionReq.resetPage();
        } else {
            helpQuestionReq.plusPage();
        }
        helpQuestionReq.httpData(mContext, new GMApiHandler<HelpQuestionModel[]>() {
            @Override
            public void onGMSuccess(HelpQuestionModel[] result) {
                // The list is cleared inside the callback, so the current items stay until a
                // refresh succeeds. Failures keep them and stop the spinner.
                if (isRefresh) resultData.clear();
                resultData.addAll(CollectionUtil.arrayToArrayList(result));
                updateData(resultData);
            }

            @Override
            public void onGMFail(ResultModel info) {
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                // A failed load-more steps the page back, so the next one asks for it again.
                if (!isRefresh) {
                    helpQuestionReq.page--;
                }
            }

            @Override
            public void onNetFail(ResultModel info) {
                // Same as the server-failure path: stop the spinner and roll a load-more page
                // back.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                if (!isRefresh) {
                    helpQuestionReq.page--;
                }
            }
        });
    }

    public void updateData(ArrayList<HelpQuestionModel> mDatas) {
        // The spinner is always completed; an empty list still replaces the adapter's rows.
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        if (!CollectionUtil.isListMoreOne(mDatas)) {
            if (mDatas != null) petRaiseHelpAdapter.setData(mDatas);
            return;
        }
        petRaiseHelpAdapter.setData(mDatas);

    }

    public void onEvent(Boolean event) {
    }

    public void onEvent(ProcessEvent event) {
        // Reloads the first page directly, without showing the refresh spinner first.
        if(event.status == 1) {
            onRequest(true);
        }
    }

    public void onEvent(CanPetRaiseRefreshEvent event) {
        Log.d("zf","CanPetRaiseRefreshEvent "+event.isRefresh);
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

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            // A pull-down refresh reloads both the ranking and the first question page.
            mPullLoadMoreRecyclerView.setRefreshing(true);
            getRankUserData();
            onRefreshData(true);
        }

        @Override
        public void onLoadMore() {
            loadNextPage();
        }
    }

}
