/*
 * Shows one user's asks in a pull-to-refresh list, loaded ten at a time with the creation time of
 * the last shown ask as the cursor. setupViews decides whether the profile belongs to the
 * signed-in user, builds the adapter and requests the first page. onRequest fills AskReq. On
 * success it replaces the rows for last_time 0 and appends them otherwise. Between onCreate and
 * onDestroy the fragment listens on EventBus: delete events drop a row and ProcessEvent with
 * status 1 reloads. Scrolling posts the list's attach state, and pulling to refresh also posts
 * UpdateUserProfileEvent.
 */
package com.sytalio.forum.ui.tab_profile.ask;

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
import com.sytalio.forum.entity.user_profile.AskModel;
import com.sytalio.forum.entity.user_profile.AskReq;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.ProcessEvent;
import com.sytalio.forum.event.UpdateUserProfileEvent;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.tab_profile.ask.adapter.UserAskAdapter;
import com.sytalio.forum.views.drag.AttachUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class UserProfileAskFragment extends GMBaseFragment {
    public static final String KEY_USER_ID = "user_id";
    private boolean isMyself;
    public String mUserId;
    protected static final int LOAD_PAGE_START = 1;

    protected AtomicInteger currentPage = new AtomicInteger(LOAD_PAGE_START);
    AskReq askReq = new AskReq();

    private UserAskAdapter askAdapter;
    private ArrayList<AskModel> resultData = new ArrayList<>();

    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;


    @Override
    protected int getRootViewId() {
        return R.layout.user_profile_fragment_ask;
    }

    /**
     * The id stored under KEY_USER_ID is read back into mUserId by getBundleData.
     */
    public static UserProfileAskFragment getInstance(String userId) {
        UserProfileAskFragment askFragment = new UserProfileAskFragment();
        Bundle arg = new Bundle();
        arg.putString(KEY_USER_ID, userId);
        askFragment.setArguments(arg);
        return askFragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mUserId = bundle.getString(KEY_USER_ID);
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) v.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setScrollListenWithPosition(PullLoadMoreRecyclerView.ScrollOnlyfirstPosition);
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setLinearLayout();
        Log.d("zf " , "mUserId -- setupView " + mUserId);
        // The uid is turned into a string for comparison; for example, uid 42 matches "42".
        // mUserId must be non-null here.
        if(mUserId.equals(UserUtil.getUid()+"")) {
            isMyself = true;
        } else {
            isMyself = false;
        }
        Log.d("zf " , "isMyself -- setupView " + isMyself);
        askAdapter = new UserAskAdapter(mContext,resultData,isMyself);
        mPullLoadMoreRecyclerView.setAdapter(askAdapter);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        mPullLoadMoreRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll posts the result of AttachUtil.isRecyclerViewAttach for other
                // subscribers.
                EventBus.getDefault().post(AttachUtil.isRecyclerViewAttach(recyclerView));
            }
        });

        // A last_time of 0 means the first page, which makes onRequest clear old rows.
        requestData(0);
    }




    public void requestData(int lastTime) {
        onRequest(lastTime);
    }

    protected void loadNextPage(){
        if (resultData != null && resultData.size() > 0) {
            // The cursor is ask_created of the last loaded item. With an empty list, no request is
            // sent.
            requestData(resultData.get(resultData.size() - 1).ask_created);
        }
    }


    protected void onRefreshData() {
        onRequest(0);
    }

    protected void onRequest(final int last_time) {
        // parseInt throws NumberFormatException if mUserId is not numeric.
        askReq.uid = Integer.parseInt(mUserId);
        askReq.count = 10;
        askReq.last_time = last_time;
        askReq.httpData(mContext, new GMApiHandler<AskModel[]>() {

            @Override
            public void onGMSuccess(AskModel[] models) {
                Log.d("zf",models.toString());
                // A refresh (last_time 0) drops existing rows before the new ones are added; later
                // pages append.
                if (last_time == 0) {
                    resultData.clear();
                }
                resultData.addAll(CollectionUtil.arrayToArrayList(models));
                updateData(resultData);
                // A short page means no more data. For example, 7 results out of the requested 10
                // end load-more.
                if (CollectionUtil.arrayToArrayList(models).size() < 10) {
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
            }

            @Override
            public void onGMFail(ResultModel resultMode) {
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                // Only code 11112 on the first page empties the list; other failures keep the
                // current rows.
                if (resultMode != null && resultMode.code == 11112) {
                    Log.d("zf", "resultMode.code 11112");
                    if (last_time == 0) {
                        resultData.clear();
                        updateData(resultData);
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel netMode) {
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        });

    }

    public void updateData(ArrayList<AskModel> data) {
        // The adapter receives the same resultData instance that later responses keep modifying.
        askAdapter.setData(data);
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the onEvent methods receive events only while
        // the fragment exists.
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
            mPullLoadMoreRecyclerView.setRefreshing(true);
            onRefreshData();
            // A pull-to-refresh also asks subscribers to refresh the profile, passing true.
            EventBus.getDefault().post(new UpdateUserProfileEvent(true));
        }

        @Override
        public void onLoadMore() {
            loadNextPage();
        }
    }


    public void onEvent(DeleteDynamicEvent.Post event) {
        // The post's tid string is converted with FormatUtil.str2Int before the matching row is
        // removed.
        askAdapter.deleteItem(FormatUtil.str2Int(event.tid));
    }

    public void onEvent(ProcessEvent event) {
        // Only status 1 triggers a reload from the first page.
        if (event.status == 1) {
            onRequest(0);
        }
    }


}
