/*
 * Shows one user's profile: a header with their details, follow and message controls on someone
 * else's profile, and a paged pull-to-refresh list of that user's feed items. readArguments
 * decides whether the page is the signed-in user's own, and that choice picks the requests, the
 * visible controls and the empty view. loadPage fetches the details on page 1 and a feed page
 * every time, and sendRequest passes the items to handleData or shows an empty or no-more state.
 * EventBus handlers keep the list and header in step with deletes, like and comment changes, new
 * posts, follow changes and profile edits, and onPause reports a follow change made here.
 */
package com.sytalio.forum.ui.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.user.UserManager;
import com.gm.lib.http.BaseRequest;
import com.gm.lib.net.ReqCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.utils.TextUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeDataChangeModel;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.entity.mine.MyUserEventReq;
import com.sytalio.forum.entity.mine.UserEventReq;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.user.OtherUserDetailInfoReq;
import com.sytalio.forum.entity.user.UpdateUserReq;
import com.sytalio.forum.entity.user.UserDetailInfoReq;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.DeleteEvents;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.event.FollowStateEvent;
import com.sytalio.forum.event.HomeDataEvents;
import com.sytalio.forum.event.PetEvent;
import com.sytalio.forum.event.PublishEvent;
import com.sytalio.forum.event.UserInfoEvents;
import com.sytalio.forum.ui.tab_mine.adapter.UserHomePageAdapter;
import com.sytalio.forum.ui.tab_mine.view.FollowLinearLayout;
import com.sytalio.forum.views.BasePullToRefreshListFragment;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/** 个人信息页面 */
public class UserHomePageFragment extends BasePullToRefreshListFragment<HomePageResp> {

    /**
     * Key under which readArguments looks up the profile owner's id in the arguments bundle.
     */
    public static String userIdArgKey;

    String userId;

    /**
     * True when the profile is the signed-in user's. It chooses MyUserEventReq and loadUserDetail
     * over UserEventReq and loadOtherUserDetail, hides the follow and message bar, and picks the
     * empty-list view.
     */
    boolean isOwnPage = true;
    public ImageView leftIcon;

    AbTitleBar titleBar;

    LinearLayout otherUserLayout;

    FollowLinearLayout followLayout;
    
    LinearLayout letterLayout;

    ArrayList<HomePageResp> homePageItems;

    /**
     * Profile shown in the header. It starts as an empty object and is replaced by each non-null
     * detail response. The follow listener and the event handlers edit it in place and then redraw
     * the header from it.
     */
    UserDetailInfoResp userDetail = new UserDetailInfoResp();

    boolean loadFlag = true;

    // 记录上一次的state 暂停时用
    int followStateBefore;
    /**
     * bindFollow sets both of these to the loaded is_follow, and a follow click toggles only
     * followStateAfter. Following and then unfollowing again leaves them equal, so onPause posts
     * nothing.
     */
    int followStateAfter;

    /**
     * Static, so every instance shares it; the PublishEvent handler sets it to true, and nothing
     * in this class clears or reads it.
     */
    public static boolean publishRefreshPending = false;
    boolean refreshFlag = true;
    /**
     * Typed handle on the adapter made in createAdapter; the delete handler removes items through
     * it.
     */
    UserHomePageAdapter feedAdapter;

    /**
     * List header that displays userDetail; the follow-state handler writes the follow count
     * straight into its followNumText.
     */
    MineHeadLayout headLayout;

    //无动态页面相关
    View nothingView;
    LinearLayout mineNothingLayout;  //我的无动态页面相关
    TextView startDynamicsDesc;
    TextView otherNoDynamicText; //他人无动态页面相关
    TextView takeVideoText;
    TextView takeDailyText;
    TextView sendPostText;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy; EventBus delivers to the public onEvent
        // methods below by their parameter type.
        EventBus.getDefault().register(this);
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        userId = bundle.getString(userIdArgKey);
        // An empty id stands for the signed-in user's own page. The id is replaced with the
        // signed-in user's real id, so the requests and the header use it.
        if (userId.equals("")) {
            isOwnPage = true;
            userId = UserManager.getInstance().getUserId();
        } else {
            String myId = UserManager.getInstance().getUserId();
            if (userId.equals(myId)) {
                isOwnPage = true;
            } else {
                isOwnPage = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes the first feed item that matches the deleted content. Type 5 matches on its diary id
     * and type 6 on its video id; other types are ignored. The loop stops right after the removal,
     * so it never keeps indexing a list that has just shrunk.
     */
    public void onEvent(DeleteEvents.ContentDeleteEvent event) {

        if (StringUtils.isEmpty(event.id)) {
            return;
        }

        if (event.type == 5) {
            for (int i = 0; i < feedAdapter.getList().size(); i++) {
                HomePageResp homePageResp = (HomePageResp) feedAdapter.getList().get(i);
                if (homePageResp.type == 5 && event.id.equals(homePageResp.diary.id)) {
                    feedAdapter.removeItem(homePageResp);
                    feedAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (event.type == 6) {
            for (int i = 0; i < feedAdapter.getList().size(); i++) {
                HomePageResp homePageResp = (HomePageResp) feedAdapter.getList().get(i);
                if (homePageResp.type == 6 && event.id.equals(homePageResp.video.id)) {
                    feedAdapter.removeItem(homePageResp);
                    feedAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void onEvent(HomeDataEvents.ChangeEvent event) {
        updateLikeState(event.model);
    }

    /** 更新赞和评论状态 */
    private void updateLikeState(HomeDataChangeModel dataChangeModel) {
        if (dataChangeModel != null) {
            // flag picks the item kind: 0 for diary items (type 5), 1 for videos (type 6) and 2
            // for ecommerce items (type 7). Any other flag changes nothing, and only the first
            // item with the matching id is updated.
            if (dataChangeModel.flag == 0) {
                for (int i = 0; i < mAdapter.getList().size(); i++) {
                    HomePageResp homePageResp = (HomePageResp) mAdapter.getList().get(i);
                    if (homePageResp.type == 5 && dataChangeModel.id.equals(homePageResp.diary.id)) {
                        // Counts are stored as strings here: likecount 12 with is_liked true
                        // becomes likecount "12" and islike 1. The ecommerce branch keeps the
                        // comment count as a number in comcount.
                        homePageResp.diary.likecount = String.valueOf(dataChangeModel.likecount);
                        homePageResp.diary.islike = dataChangeModel.is_liked ? 1 : 0;
                        homePageResp.diary.commentcount = String.valueOf(dataChangeModel.commentcount);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if (dataChangeModel.flag == 1) {
                for (int i = 0; i < mAdapter.getList().size(); i++) {
                    HomePageResp homePageResp = (HomePageResp) mAdapter.getList().get(i);
                    if (homePageResp.type == 6 && dataChangeModel.id.equals(homePageResp.video.id)) {
                        homePageResp.video.likecount = String.valueOf(dataChangeModel.likecount);
                        homePageResp.video.islike = dataChangeModel.is_liked ? 1 : 0;
                        homePageResp.video.commentcount = String.valueOf(dataChangeModel.commentcount);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if (dataChangeModel.flag == 2) {
                for (int i = 0; i < mAdapter.getList().size(); i++) {
                    HomePageResp homePageResp = (HomePageResp) mAdapter.getList().get(i);
                    if (homePageResp.type == 7 && dataChangeModel.id.equals(homePageResp.ecommerce.id)) {
                        homePageResp.ecommerce.likecount = String.valueOf(dataChangeModel.likecount);
                        homePageResp.ecommerce.islike = dataChangeModel.is_liked ? 1 : 0;
                        homePageResp.ecommerce.comcount = dataChangeModel.commentcount;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    public void onEvent(PublishEvent event) {
        LogUtil.d("PublishEvent result %s type %s", event.result, event.type);
        // Only result code 4369 starts a refresh. The flag is set first, then the list is pulled
        // to refresh with no delay.
        if (4369 == event.result) {
            publishRefreshPending = true;
            mPullListView.doPullRefreshing(true, 0L);
        }
    }

    public void onEvent(PetEvent event) {
        PetResp pet = event.pet;
    }

    /**
     * FollowLinearLayout posts state 0 after a successful follow and 1 after an unfollow, and the
     * count moves by one: follownums "10" with state 0 becomes "11". The header text is rewritten
     * for any state.
     */
    public void onEvent(FollowStateEvent event) {
        int followState = event.state;
        if (null != userDetail) {
            if (0 == followState) {
                // 增加1
                int follownum = Integer.parseInt(userDetail.follownums) + 1;
                userDetail.follownums = String.valueOf(follownum);

            } else if (1 == followState) {
                // 减少1
                int follownum = Integer.parseInt(userDetail.follownums) - 1;
                userDetail.follownums = String.valueOf(follownum);
            }
            headLayout.followNumText.setText(userDetail.follownums);
        }
    }

    /**
     * Copies the edited profile fields from the update request into userDetail, then refreshes the
     * title and header, so the page shows an edit without a new detail request.
     */
    public void onEvent(UserInfoEvents.UpdateEvent event) {
        UpdateUserReq req = event.req;
        String headImgName = event.avatar;
        if (userDetail == null)
            userDetail = new UserDetailInfoResp();
        userDetail.nickname = req.nickname;
        userDetail.bio = req.bio;
        userDetail.birthday = req.birthday;
        userDetail.city = req.city;
        userDetail.email = req.email;
        userDetail.gender = req.gender;
        userDetail.province = req.province;
        userDetail.qq = req.qq;
        userDetail.tags = req.tags;

        // When the event carries no avatar name, the previous avatar is kept.
        if (TextUtil.isNotEmpty(headImgName)) {
            userDetail.avatar = headImgName;
        }
        titleBar.setTitle(userDetail.nickname);

        LogUtil.d("UpdateUserInfoEvent %s", userDetail.avatar);
        headLayout.setUserData(userId,userDetail);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("---FollowEvent0--- %s", followStateBefore + ":" + followStateAfter + ":" + userId);
        // Only a net change since the last detail load is reported; the event carries both states
        // and this profile's id.
        if (followStateBefore != followStateAfter) {
            EventBus.getDefault().post(new FollowEvent(followStateBefore, followStateAfter, userId));
        }
    }

    /** 绑定关注 */
    private void bindFollow(FollowLinearLayout followLayout, final UserDetailInfoResp userDetailInfoResp) {
        // Runs after each detail load. Both states start from the loaded is_follow, so a fresh
        // load counts as no change.
        this.followLayout.bind(userId, userDetailInfoResp.isFollow());
        followStateBefore = userDetailInfoResp.is_follow;
        followStateAfter = userDetailInfoResp.is_follow;
        followLayout.setOnClickCompleteListener(new FollowLinearLayout.OnClickCompleteListener() {

            @Override
            public void onComplete(FollowLinearLayout layout) {
                // Runs after FollowLinearLayout's request succeeds and toggles is_follow and
                // followStateAfter between 0 and 1. The follow count is updated next by the
                // FollowStateEvent handler, which receives the event FollowLinearLayout posts
                // after this listener returns.
                if (userDetail.is_follow == 0) {
                    userDetail.is_follow = 1;
                    followStateAfter = 1;
                } else if (userDetail.is_follow == 1) {
                    userDetail.is_follow = 0;
                    followStateAfter = 0;
                }
                // 更新关注关注数量
                headLayout.setUserData(userId, userDetail);
            }
        });
    }

    /** 绑定发私信点击 */
    private void bindLetterClick(final UserDetailInfoResp userDetailInfoResp) {
        // Opens the chat with this profile's id and the nickname read at click time from the bound
        // response object.
        letterLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // to向ta发消息页面
                MsgChatActivity.go(mContext, userId, userDetailInfoResp.nickname);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_info_fragment;
    }

    /**
     * Loads the details for the own page with a request that carries no user id. isRefresh decides
     * whether the title shows the nickname, and loadPage passes false. A null response leaves the
     * page as it was.
     */
    private void loadUserDetail(final boolean isRefresh) {
        // 请求数据
        UserDetailInfoReq infoReq = new UserDetailInfoReq();
        RequestManager.getInstance().send(mContext, infoReq, new ReqCallback<UserDetailInfoResp>() {

            @Override
            public void onSuccess(UserDetailInfoResp data) {
                super.onSuccess(data);
                if (data == null)
                    return;
                userDetail = data;
                LogUtil.d("userDetail %s", data.nickname);
                // The follow and message controls are bound even on the own page, where initViews
                // has hidden their bar.
                bindFollow(followLayout, data);
                bindLetterClick(data);
                headLayout.setUserData(userId, userDetail);
                if (isRefresh) {
                    titleBar.setTitle(data.nickname);
                }
            }
        });
    }

    /**
     * Same flow as loadUserDetail, but for another user's id, and it never sets the title.
     */
    private void loadOtherUserDetail() {
        // 请求数据
        OtherUserDetailInfoReq infoReq = new OtherUserDetailInfoReq();
        infoReq.userid = userId;
        RequestManager.getInstance().send(mContext, infoReq, new ReqCallback<UserDetailInfoResp>() {
            @Override
            public void onSuccess(UserDetailInfoResp data) {
                super.onSuccess(data);
                if (data == null)
                    return;
                userDetail = data;
                LogUtil.d("userDetail %s", data.nickname);
                bindFollow(followLayout, data);
                bindLetterClick(data);
                headLayout.setUserData(userId, userDetail);
            }
        });
    }

    @Override
    public BaseListAdapter<HomePageResp> createAdapter() {
        feedAdapter = new UserHomePageAdapter(mContext);
        return feedAdapter;
    }

    @Override
    protected void initViews(View parentView) {
    	super.initViews(parentView);
        
        titleBar = (AbTitleBar)findView(parentView, R.id.title_bar);
        otherUserLayout = (LinearLayout)findView(parentView, R.id.ll_other_user);
        followLayout = (FollowLinearLayout)findView(parentView, R.id.ll_follow);
        letterLayout = (LinearLayout)findView(parentView, R.id.ll_letter);

        titleBar.showLeftIcon();
        leftIcon = titleBar.getLefIcon();
        leftIcon.setImageResource(R.drawable.title_bar_return);
        if (isOwnPage) {
            otherUserLayout.setVisibility(View.GONE);
        } else {
            otherUserLayout.setVisibility(View.VISIBLE);
        }

        headLayout = MineHeadLayout_.build(mContext);
        // The header takes the owner's id and the own-page flag, then becomes the list's first
        // row, so the scroll positions below count it too.
        headLayout.init(userId, isOwnPage);
        // 在这里添加一个头部view
        mListView.addHeaderView(headLayout);
        mListView.setDividerHeight(0);
        
        // Shows the back icon only when scrolling stops with the last row visible. onScroll keeps
        // the latest positions and onScrollStateChanged tests them: first 3, visible 5 and total 8
        // end at row 7, the last one, so the icon shows. The test is skipped while the first
        // visible index is not below the visible count, which leaves the icon as it was.
        mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int mFirstVisibleItem;
            int mVisibleItemCount;
            int mTotalItemCount;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mVisibleItemCount > mFirstVisibleItem) {
                    if ((mTotalItemCount - 1) == mFirstVisibleItem + mVisibleItemCount - 1) {
                        // 判断滚动到底部
                        LogUtil.d("滚动到底部");
                        leftIcon.setVisibility(View.VISIBLE);
                    } else {
                        leftIcon.setVisibility(View.GONE);
                        LogUtil.d("没有滚动到底部到底部");
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mFirstVisibleItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
    }

    @Override
    protected void loadPage(int page) {
        super.loadPage(page);
        // Page 1 also reloads the user details. Every page then asks for that page of this user's
        // feed, through MyUserEventReq on the own page and UserEventReq otherwise.
        if (isOwnPage) {
            if (1 == page) {
                loadUserDetail(false);
            }
            MyUserEventReq eventReq = new MyUserEventReq();
            eventReq.page = page;
            eventReq.userid = userId;
            sendRequest(eventReq);
        } else {
            if (1 == page) {
                loadOtherUserDetail();
            }
            UserEventReq eventReq = new UserEventReq();
            eventReq.page = page;
            eventReq.userid = userId;
            sendRequest(eventReq);
        }
    }

    public void sendRequest(BaseRequest request) {
        // The loading dialog opens when the request starts; onReqEnd closes it and ends the pull
        // refresh.
        RequestManager.getInstance().send(mContext, request, new ReqCallback<HomePageResp[]>() {

            @Override
            public void onReqStart() {
                mLoadingDialog.show();
            }

            @Override
            public void onReqEnd() {
                mLoadingDialog.dismiss();
                mPullListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(HomePageResp[] datas) {
                // A null or empty reply on page 1 shows the footer prompt on the own page and the
                // base class's no-data state for others. On a later page it means the feed has no
                // more items.
                if (datas == null || datas.length == 0) {
                    if (currentPage == 1) {
                        if (isOwnPage) {
                            showNothingView();
                        }else{
                            showNoData();
                        }
                    } else {
                        showNoMoreData();
                    }
                } else {
                    // removeFooterView returns true only when the empty footer was attached, so
                    // scroll loading is turned back on only when leaving the empty state.
                    if (nothingView != null && mListView.removeFooterView(nothingView)) {
                        mPullListView.setScrollLoadEnabled(true);
                    }
                    showContentText();
                    handleData(datas);
                }
            }
        });
    }

    public void showNothingView() {
        LogUtil.d("showNothingView");
        // The footer is inflated and its texts are chosen only once; which texts show depends on
        // isOwnPage at that moment.
        if (nothingView == null) {
            nothingView = View.inflate(mContext, R.layout.no_dynamics, null);
            mineNothingLayout = (LinearLayout)nothingView.findViewById(R.id.ll_no_dynamics_mine);
            startDynamicsDesc = (TextView) nothingView.findViewById(R.id.tv_start_dynamics_des);
            otherNoDynamicText = (TextView) nothingView.findViewById(R.id.tv_no_dynamic_other);
            takeVideoText = (TextView) nothingView.findViewById(R.id.tv_nothing_take_video);
            takeDailyText = (TextView) nothingView.findViewById(R.id.tv_nothing_take_daily);
            sendPostText = (TextView) nothingView.findViewById(R.id.tv_nothing_send_post);
            if (isOwnPage) {
                mineNothingLayout.setVisibility(View.VISIBLE);
                startDynamicsDesc.setVisibility(View.VISIBLE);
                otherNoDynamicText.setVisibility(View.GONE);
            }else{
                mineNothingLayout.setVisibility(View.GONE);
                startDynamicsDesc.setVisibility(View.GONE);
                otherNoDynamicText.setVisibility(View.VISIBLE);
            }
            
        }
        // Scroll loading stays off while the page is empty. Removing the footer before adding it
        // keeps a single copy when this runs on every refresh.
        mPullListView.setScrollLoadEnabled(false);
        mListView.removeFooterView(nothingView);
        mListView.addFooterView(nothingView);
    }
}
