/*
 * Shows one user's profile: a header layout filled by a UserProfileReq request, and a ViewPager of
 * five list fragments, all for the user id from the arguments. setupViews adds the header, builds
 * the pager, then fires the first request. Each success fills the header and writes the nickname
 * into the nearest title bar above this fragment. The fragment is registered with EventBus from
 * onCreate to onDestroy, and it repeats the request whenever an UpdateUserProfileEvent asks for
 * it.
 */
package com.sytalio.forum.ui.tab_profile;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserProfileReq;
import com.sytalio.forum.entity.user.UserProfileResp;
import com.sytalio.forum.event.UpdateUserProfileEvent;
import com.sytalio.forum.ui.tab_profile.ask.UserProfileAskFragment;
import com.sytalio.forum.ui.tab_profile.collection.UserProfileCollectionFragment;
import com.sytalio.forum.ui.tab_profile.comment.UserProfileCommentFragment;
import com.sytalio.forum.ui.tab_profile.record.UserProfileRecordFragment;
import com.sytalio.forum.ui.tab_profile.upvote.UserProfileUpvoteFragment;
import com.sytalio.forum.ui.tab_profile.view.MineContentHeaderLayout;

import de.greenrobot.event.EventBus;

/**
 * 用户主页内容：头部资料 + 动态/问答/收藏/评论/赞过 五个列表，自己的“我的”页和他人主页共用
 */
public class UserProfileFragment extends GMBaseFragment {
    /**
     * Argument key; getInstance writes it and getBundleData reads it.
     */
    public static final String KEY_USER_ID = "user_id";

    String mUserId;
    LinearLayout ll_header;
    TabLayout tabs;
    ViewPager vp_profile;
    MineContentHeaderLayout mHeaderLayout;
    /**
     * One request object is reused for every fetch; each call overwrites its uid before sending.
     */
    UserProfileReq mProfileReq = new UserProfileReq();

    public static UserProfileFragment getInstance(String userId) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle arg = new Bundle();
        arg.putString(KEY_USER_ID, userId);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getRootViewId() {
        return R.layout.user_profile_fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mUserId = bundle.getString(KEY_USER_ID);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        ll_header = (LinearLayout) v(view, R.id.ll_header);
        tabs = (TabLayout) v(view, R.id.tabs);
        vp_profile = (ViewPager) v(view, R.id.vp_profile);
        mHeaderLayout = MineContentHeaderLayout.getView(mContext);
        ll_header.addView(mHeaderLayout);
        // Both the pager and the request use mUserId, so it must already have been read from the
        // arguments.
        initViewPager();
        getUserProfile();
    }

    private void initViewPager() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter<>(getChildFragmentManager());
        viewPagerAdapter.addFrag(UserProfileRecordFragment.getInstance(mUserId), "动态");
        viewPagerAdapter.addFrag(UserProfileAskFragment.getInstance(mUserId), "问答");
        viewPagerAdapter.addFrag(UserProfileCollectionFragment.getInstance(mUserId), "收藏");
        viewPagerAdapter.addFrag(UserProfileCommentFragment.getInstance(mUserId), "评论");
        viewPagerAdapter.addFrag(UserProfileUpvoteFragment.getInstance(mUserId), "赞过");
        // With five pages, a limit of four keeps every other page alive from any position, so
        // switching tabs never rebuilds a list.
        vp_profile.setOffscreenPageLimit(4);
        vp_profile.setAdapter(viewPagerAdapter);
        // Tab labels come from the titles passed to addFrag, in the same order.
        tabs.setupWithViewPager(vp_profile);
    }

    /**
     * 获取用户资料，成功后刷新头部
     */
    public void getUserProfile() {
        // The id arrives as a String and is converted here with FormatUtil.str2Int.
        mProfileReq.uid = FormatUtil.str2Int(mUserId);
        mProfileReq.httpData(mContext, new GMApiHandler<UserProfileResp>() {
            @Override
            public void onGMSuccess(UserProfileResp resp) {
                // Skips a null response, and a callback that arrives before the header exists.
                if (resp != null && mHeaderLayout != null) {
                    mHeaderLayout.setData(resp);
                    showNickname(resp.nickname);
                }
            }

            // On failure the header keeps whatever it showed before.
            @Override
            public void onGMFail(ResultModel resultModel) {
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
            }
        });
    }

    /**
     * 昵称显示在本页所在界面的标题栏上（我的 tab 或用户主页）
     */
    private void showNickname(String nickname) {
        // Climbs from this fragment's root view through its parents, searching each ancestor's
        // subtree for title_bar, and stops at the first AbTitleBar. This finds the activity's bar
        // in UserProfileActivity and the outer fragment's bar under UserProfileStatusFragment. If
        // the view is gone, getView() is null and nothing happens.
        for (View p = getView(); p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            View titleBar = p.findViewById(R.id.title_bar);
            if (titleBar instanceof AbTitleBar) {
                ((AbTitleBar) titleBar).setTitleText(nickname);
                return;
            }
        }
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
     * 列表下拉刷新时同时刷新用户资料
     */
    public void onEvent(UpdateUserProfileEvent event) {
        if (event.isUpdateNeeded) {
            getUserProfile();
        }
    }
}
