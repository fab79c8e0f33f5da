/*
 * Loads one user's activity records into a two-column staggered grid, 10 at a time, and uses the
 * created value of the last shown record as the cursor for the next page. setupViews builds the
 * list and adapter and requests the first page with last_time 0; pull-to-refresh, the empty-state
 * box and ProcessEvent repeat that request, while load-more goes through loadNextPage. onRequest
 * is the only network path: a first-page result replaces resultData and later pages append to it.
 * A no-data error on the first page leads to an empty state that differs between one's own profile
 * and another user's. The fragment also posts scroll, empty-record and profile-refresh events on
 * EventBus and handles praise, delete and process events.
 */
package com.sytalio.forum.ui.tab_profile.record;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeRecommendNewModel;
import com.sytalio.forum.entity.user_profile.RecordReq;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.EmptyRecordEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.event.ProcessEvent;
import com.sytalio.forum.event.UpdateUserProfileEvent;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.StaggeredDividerItemDecorationFind;
import com.sytalio.forum.ui.tab_profile.record.adapter.UserProfileRecordAdapter;
import com.sytalio.forum.views.drag.AttachUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 个人空间 个人动态
 */
public class UserProfileRecordFragment extends GMBaseFragment {

    public static final String KEY_USER_ID = "user_id";

    /**
     * Stores the id in the arguments bundle, and getBundleData reads it back into mUserId;
     * setupViews and onRequest depend on that value, so the fragment is meant to be created
     * through this factory.
     */
    public static UserProfileRecordFragment getInstance(String id) {
        //传递过来的user_id 用于加载个人动态数据
        UserProfileRecordFragment recordFragment = new UserProfileRecordFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USER_ID,id);
        recordFragment.setArguments(args);
        return recordFragment;
    }

    /**
     * 初始化page为1
     */
    protected static final int LOAD_PAGE_START = 1;
    protected AtomicInteger currentPage = new AtomicInteger(LOAD_PAGE_START);

    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    private UserProfileRecordAdapter userProfileRecordAdapter;
    /**
     * Backing list shared by reference with the adapter; onRequest clears it and appends to it,
     * then hands the same list back through updateData.
     */
    private ArrayList<HomeRecommendNewModel> resultData = new ArrayList<>();

    private boolean isMyself;

    public String mUserId;

    private LinearLayout ll_no_record_other;


    @Override
    public void getBundleData(Bundle data) {
        super.getBundleData(data);
        mUserId = data.getString(KEY_USER_ID);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.user_profile_fragment_record;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        ll_no_record_other = (LinearLayout)view.findViewById(R.id.ll_no_record_other);

        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setScrollListenWithPosition(PullLoadMoreRecyclerView.ScrollWithSecondPosition);
        mPullLoadMoreRecyclerView.setPadding(8, 8, 8, 8);
        mPullLoadMoreRecyclerView.setRefreshing(true);//true:整体进度条
        mPullLoadMoreRecyclerView.setStaggeredGridLayout(2);
        mPullLoadMoreRecyclerView.addItemDecoration(new StaggeredDividerItemDecorationFind(mContext, 8));
        // isMyself must be set before the adapter is built because the adapter receives it; it
        // also decides the empty-state branch in onGMFail and whether EmptyRecordEvent is posted.
        if ((mUserId).equals("" +UserUtil.getUid())){
            isMyself = true;
        }else{
            isMyself = false;
        }
        userProfileRecordAdapter = new UserProfileRecordAdapter(mContext, resultData, isMyself);
        mPullLoadMoreRecyclerView.setAdapter(userProfileRecordAdapter);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        //滚动时广播列表是否贴顶
        mPullLoadMoreRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posts the boolean from AttachUtil on every scroll callback, so subscribers can
                // track whether the list sits at its top.
                EventBus.getDefault().post(AttachUtil.isRecyclerViewAttach(recyclerView));
            }
        });
        requestData(0);

        // The empty box shown on another user's profile retries the first page when tapped.
        ll_no_record_other.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                requestData(0);
            }
        });

    }

    /**
     * A single request object is reused; onRequest overwrites uid, count and last_time before each
     * send.
     */
    RecordReq recordReq = new RecordReq();

    public void requestData(final int last_time) {
        onRequest(last_time);
    }

    protected void loadNextPage() {
        // The cursor is the created value of the last record, e.g. if the last shown record has
        // created 1500, the next request carries last_time 1500; with no records, nothing is
        // requested.
        if (null!= resultData && resultData.size()>0) {
            int lastIndex = resultData.size() - 1;
            requestData(resultData.get(lastIndex).created);
        }
        Log.d("zf","page " + currentPage.get());
    }

    protected void onRefreshData() {
        requestData(0);
    }

    private static final int loadCount =10;
    protected void onRequest(final int last_time) {
        // mUserId must be a decimal integer string, or parseInt throws NumberFormatException
        // before any request is sent.
        recordReq.uid = Integer.parseInt(mUserId);
        recordReq.count = loadCount;
        recordReq.last_time = last_time;
        recordReq.httpData(mContext, new GMApiHandler<HomeRecommendNewModel[]>() {
            @Override
            public void onGMSuccess(HomeRecommendNewModel[] resultModels) {
                Log.d("zf","recordHasData");
                ll_no_record_other.setVisibility(View.GONE);
                mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);

                final ArrayList<HomeRecommendNewModel> list = (ArrayList<HomeRecommendNewModel>) CollectionUtil.arrayToArrayList(resultModels);
                // last_time 0 marks a first-page load, so old rows are dropped and a refresh
                // replaces the rows instead of duplicating them; on one's own profile,
                // EmptyRecordEvent(false) reports that records exist.
                if (last_time == 0){
                    resultData.clear();
                    if (isMyself){
                        EventBus.getDefault().post(new EmptyRecordEvent(false));//有数据，就不显示内部的模块
                    }
                    Log.d("zf","last_time = 0");
                }
                resultData.addAll(list);
                updateData(resultData);
                // A page shorter than loadCount, e.g. 7 records when 10 were requested, also ends
                // the load-more state here.
                if (CollectionUtil.arrayToArrayList(resultModels).size()<loadCount){
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
            }
            @Override
            public void onGMFail(ResultModel resultModel) {
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                Log.d("zf","resultMode " + resultModel.toString());
                Log.d("zf","resultModel.code " + resultModel.code);
                //无数据提示
                if (resultModel != null && resultModel.code == 11112 && last_time ==0){
                    Log.d("zf","no-data-last_time = 0");
                    Log.d("zf","isMyself " + isMyself);
                    //无数据展示
                    if (!isMyself){
                        ll_no_record_other.setVisibility(View.VISIBLE);
                        mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                    }else{
                        ll_no_record_other.setVisibility(View.GONE);
                        mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EmptyRecordEvent(true));//没数据的时候提醒加载内部模块
                    }
                    // Clearing the list and pushing the empty result removes any rows left from an
                    // earlier successful load.
                    resultData.clear();
                    updateData(resultData);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // A network failure only ends the loading state and keeps the rows already shown.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads from the first page and also posts
            // UpdateUserProfileEvent(true) for its subscribers.
            mPullLoadMoreRecyclerView.setRefreshing(true);
            onRefreshData();
            EventBus.getDefault().post(new UpdateUserProfileEvent(true));//更新用户资料
        }

        @Override
        public void onLoadMore() {
            loadNextPage();
        }
    }

    /**
     * Hands the list to the adapter and ends the refresh or load-more indicator after each
     * successful result and after a first-page no-data result.
     */
    public void updateData(ArrayList<HomeRecommendNewModel> models) {
        userProfileRecordAdapter.setData(models);
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the onEvent handlers tied to the
        // fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(PraiseEvent.Post event) {
        // Turns the event id into an int through its string form, then has the adapter update the
        // matching record's like state and count.
        userProfileRecordAdapter.updateData(FormatUtil.str2Int(event.id + ""), event.like, event.likeCount);//同步点赞状态
    }

    public void onEvent(DeleteDynamicEvent.Post event) {
        // Removes the record whose id matches the event's tid from the adapter.
        userProfileRecordAdapter.deletePost(FormatUtil.str2Int(event.tid));
    }

    public void onEvent(ProcessEvent event) {
        // Any ProcessEvent triggers a full first-page reload.
        onRefreshData();
    }
}
