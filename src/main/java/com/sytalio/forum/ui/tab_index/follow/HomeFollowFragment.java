/*
 * Shows a feed of posts from followed accounts as a two-column staggered list, topped by a header
 * with a horizontal row of recommended experts and a follow prompt. When the view is created, the
 * fragment requests both the expert list and the first page of posts. Pull-to-refresh, load-more,
 * the retry panel and EventBus events all lead back into getData and getFollowUser. The `created`
 * values of the first and last loaded posts are set on momentsReq as paging cursors. The
 * empty/retry panel appears only on a network failure, or when there are no posts and no experts.
 */
package com.sytalio.forum.ui.tab_index.follow;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.ui.base.BaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeFollowListReq;
import com.sytalio.forum.entity.homepage.HomeRecommendNewModel;
import com.sytalio.forum.entity.homepage.RecommendExpertModel;
import com.sytalio.forum.entity.homepage.RecommendExpertReq;
import com.sytalio.forum.entity.homepage.RecommendExpertResp;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.FollowReadAllEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.SpecialSpaceItemDecoration;
import com.sytalio.forum.ui.tab_index.follow.adapter.HomeFollowDataAdapter;
import com.sytalio.forum.ui.tab_index.follow.adapter.HomeFollowUsersAdapter;
import com.sytalio.forum.ui.tab_index.utils.HorizontalRecyclerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Fragment that owns both lists and the views that switch between them; the flags below are read
 * across the async callbacks.
 */
public class HomeFollowFragment extends BaseFragment {

    @Override
    protected int getRootViewId() {
        // onCreateView below inflates this same layout itself.
        return R.layout.home_follow_fragment;
    }

    /**
     * Carries the paging cursor for post requests: setRefresh takes the newest post's created
     * value, or 0 to start from scratch, and setLoadNextPage takes the oldest's.
     */
    HomeFollowListReq momentsReq = new HomeFollowListReq();

    RecommendExpertReq recommendExpertReq = new RecommendExpertReq();

    LinearLayout tv_no_data;

    /**
     * Page counter: reset to 1 on refresh and raised on each load-more; only the post failure
     * handler reads it, to show the empty panel just for a first page.
     */
    private int mCount = 1;

    /**
     * Loaded posts in display order; index 0 is the newest and the last index is the oldest, which
     * is why the cursors read those two ends.
     */
    private ArrayList<HomeRecommendNewModel> resultData = new ArrayList<>();

    /**
     * Recommended experts from the last successful expert request; its size decides whether an
     * empty post list may show the empty panel.
     */
    private ArrayList<RecommendExpertModel> followUserData = new ArrayList<>();

    private HomeFollowUsersAdapter homeFollowUsersAdapter;

    private HomeFollowDataAdapter homeFollowDataAdapter;

    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    PullToRefreshScrollView pull_scroll_view;

    View headerView;

    CardView cardView;

    LinearLayout recommend_user;

    TextView change_users;

    LinearLayout is_follow_view;

    /**
     * Copied from each expert response; 1 hides the follow prompt view and any other value shows
     * it.
     */
    public int is_follow_user = 0;

    /**
     * Set at the start of getData and cleared in each of its callbacks; the pull listener skips
     * starting a post request while it is set.
     */
    boolean locked = false;

    private HorizontalRecyclerView followUserRecycle;

    ImageView tv_no_data_img;

    TextView tv_error_message;

    public static HomeFollowFragment getInstance() {
        return new HomeFollowFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEvent methods receive events for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_follow_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated without a parent because the post adapter adds it as its header row.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.home_follow_header, null);//顶部视图
        getFollowUser(0);
        tv_no_data = (LinearLayout) view.findViewById(R.id.tv_no_data);
        tv_no_data_img = (ImageView) view.findViewById(R.id.tv_no_data_img);
        tv_error_message = (TextView) view.findViewById(R.id.tv_error_message);
        is_follow_view = (LinearLayout) headerView.findViewById(R.id.is_folllow_user);
        cardView = (CardView) headerView.findViewById(R.id.cardView);
        recommend_user = (LinearLayout) headerView.findViewById(R.id.recommend_user);
        change_users = (TextView) headerView.findViewById(R.id.change_users);
        change_users.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // flag 1 makes getFollowUser show a "changing" toast before asking for a new set
                // of experts.
                getFollowUser(1);//更多推荐
            }
        });

        //关注的推荐专家
        followUserRecycle = (HorizontalRecyclerView) headerView.findViewById(R.id.follow_users);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        followUserRecycle.setLayoutManager(manager);
        homeFollowUsersAdapter = new HomeFollowUsersAdapter(mContext);
        followUserRecycle.setAdapter(homeFollowUsersAdapter);

        //下拉加载
        pull_scroll_view = (PullToRefreshScrollView) view.findViewById(R.id.pull_scroll_view);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullLoadMoreRecyclerView);

        // Two staggered columns with an 8-unit spacing decoration; the header is added to the
        // adapter before it is attached.
        mPullLoadMoreRecyclerView.setScrollListenWithPosition(PullLoadMoreRecyclerView.ScrollOnlyfirstPosition);
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setStaggeredGridLayout(2);
        mPullLoadMoreRecyclerView.addItemDecoration(new SpecialSpaceItemDecoration(8));

        homeFollowDataAdapter = new HomeFollowDataAdapter(mContext);
        homeFollowDataAdapter.addHeaderView(headerView);

        mPullLoadMoreRecyclerView.setAdapter(homeFollowDataAdapter);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        // First page: pageIndex 1 replaces whatever resultData holds.
        getData(1);
        tv_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                long currentTime = System.currentTimeMillis();
                // Throttles retries: with the last accepted click at 5000 ms, a click at 5800 ms
                // (gap 800, not over 1000) only shows the toast, while one at 6200 ms (gap 1200)
                // reloads.
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    // 单击事件间隔大于1秒
                    mLastClickTime = currentTime;
                    // Cursor 0 requests posts from scratch; the experts are reloaded too, since
                    // either list can hide the empty panel.
                    momentsReq.setRefresh(0);
                    getData(1);
                    getFollowUser(0);
                } else {
                    Toast toast=Toast.makeText(mContext,"不要着急哦，我还在努力的请求中呢~~", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });
    }

    /**
     * Connects the list's pull gestures to the paging cursors on momentsReq.
     */
    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener{

        @Override
        public void onRefresh() {
            setRefresh();
            // Uses the newest post's created value as the refresh cursor, or 0 when nothing is
            // loaded yet.
            int created = 0;
            if (resultData != null && resultData.size() > 0) {
                created = resultData.get(0).created;
            }
            momentsReq.setRefresh(created);
            if(!locked){
                getData(1);
            }
            //获取最新关注的推荐的专家
            getFollowUser(0);
        }

        @Override
        public void onLoadMore() {
            // The counter rises even when the list is empty and no request is made.
            mCount += 1;
            if (resultData != null && resultData.size() > 0) {
                int lastIndex = resultData.size()-1;
                int created = resultData.get(lastIndex).created;
                // Uses the oldest post's created value as the cursor; pageIndex 2 makes getData
                // append instead of clear.
                momentsReq.setLoadNextPage(created);
                if(!locked){
                    getData(2);
                }
            }
        }
    }

    /**
     * pageIndex 1 clears resultData before adding the response; any other value appends to it.
     * Callers that start it directly do not check locked.
     */
    protected void getData(final int pageIndex){
        locked = true;
        momentsReq.httpData(mContext, new GMApiHandler<HomeRecommendNewModel[]>() {

            @Override
            public void onGMSuccess(HomeRecommendNewModel[] result) {
                locked = false;
                mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                if (pageIndex == 1) {
                    resultData.clear();
                }
                for (HomeRecommendNewModel item : result) {
                    resultData.add(item);
                }
                // setData may return early depending on CollectionUtil.isListMoreOne; the isEmpty
                // branch below passes the list to the adapter itself and ends the pull state.
                setData(resultData);
                tv_no_data.setVisibility(View.GONE);
                if (resultData.isEmpty()) {
                    homeFollowDataAdapter.setData(resultData);
                    homeFollowDataAdapter.notifyDataSetChanged();
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    // An empty post list shows the retry panel only when no experts are loaded
                    // either; otherwise the header with experts stays visible.
                    if (followUserData.size() == 0) {
                        mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                        tv_error_message.setText(R.string.prompt_no_data_refresh);
                    }
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                locked = false;
                // For a first page that fails with code 11112 and has no experts, the retry panel
                // is shown; in every case the pull indicator is stopped.
                if(mCount == 1 && model.code == 11112 && followUserData.size() == 0){
                    mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                    tv_error_message.setText(R.string.prompt_no_data_refresh);
                }
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onNetFail(ResultModel model) {
                locked = false;
                // A network failure hides the list on any page and switches the panel to the
                // no-network message and image.
                mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                tv_no_data.setVisibility(View.VISIBLE);
                tv_error_message.setText(R.string.prompt_no_net_refresh);
                tv_no_data_img.setImageResource(R.drawable.prompt_no_network);
            }
        });
    }
    /**
     * 获取最新关注的推荐的专家
     */
    protected void getFollowUser(int flag){
        //flag == 1的话，点击更多推荐
        if(flag == 1){
            GMToastUtil.showToast("更换中...");
        }
        // Each successful response replaces the expert list, so experts from an earlier request
        // never mix with new ones.
        GMNetRequest.getInstance().post(mContext, recommendExpertReq, new GMApiHandler<RecommendExpertResp>() {
            @Override
            public void onGMSuccess(RecommendExpertResp result) {
                followUserData.clear();
                is_follow_user = result.is_follow_user;
                if(is_follow_user == 1){
                    is_follow_view.setVisibility(View.GONE);
                }else{
                    is_follow_view.setVisibility(View.VISIBLE);
                }
                // Loaded experts keep the list visible and the retry panel hidden, even when no
                // posts were loaded.
                if (result.list.size() > 0) {
                    cardView.setVisibility(View.VISIBLE);
                    for (RecommendExpertModel item : result.list) {
                        followUserData.add(item);
                    }
                    setFollowUserData(followUserData);
                    mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                    tv_no_data.setVisibility(View.GONE);

                }else{
                    cardView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Only code 11112 hides the card; other server failures leave the card as it was.
                if(model !=null && model.code == 11112){
                    cardView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                cardView.setVisibility(View.GONE);
            }
        });
    }

    public void setFollowUserData(ArrayList<RecommendExpertModel> data) {
        // Returns early depending on CollectionUtil.isListMoreOne; otherwise the list becomes
        // followUserData and the adapter is set on the recycler again.
        if (!CollectionUtil.isListMoreOne(data))
            return;
        followUserData = data;
        homeFollowUsersAdapter.setData(data);
        homeFollowUsersAdapter.notifyDataSetChanged();
        followUserRecycle.setAdapter(homeFollowUsersAdapter);
    }

    public void setData(ArrayList<HomeRecommendNewModel> data) {
        // Returns early depending on CollectionUtil.isListMoreOne; callers pass resultData itself,
        // so the assignment below keeps the same list.
        if (!CollectionUtil.isListMoreOne(data))
            return;
        resultData = data;
        homeFollowDataAdapter.setData(data);
        homeFollowDataAdapter.notifyDataSetChanged();
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
    }

    /**
     * Sets the next-page cursor from the oldest post but calls getData(1), so the fetched page
     * replaces the current list rather than being appended.
     */
    public void getLoadMore() {
        if (resultData != null && resultData.size() > 0) {
            int lastIndex = resultData.size()-1;
            int created = resultData.get(lastIndex).created;
            momentsReq.setLoadNextPage(created);
            if(!locked){
                getData(1);
            }
        }
    }

    private void setRefresh() {
        mCount = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(PraiseEvent.Post event){
        // Joins the event id with an empty string and converts it to an int before the adapter
        // updates that post's like state and count.
        homeFollowDataAdapter.updateData(FormatUtil.str2Int(event.id + ""), event.like, event.likeCount);
    }

    public void onEvent(DeleteDynamicEvent.Post event){
        // Removes the deleted post from the adapter by its numeric id.
        homeFollowDataAdapter.deletePost(FormatUtil.str2Int(event.tid));
    }

    public void onEvent(FollowReadAllEvent event){
        // When not everything has been read, reloads the first page from scratch.
        if(!event.isReadAll){
            momentsReq.setRefresh(0);
            getData(1);
        }
    }



    /**
     * Time in ms of the last accepted retry click; starting at 0 lets the first click always pass
     * the 1000 ms check.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;
}
