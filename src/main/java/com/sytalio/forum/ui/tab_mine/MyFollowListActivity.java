/*
 * Shows a user's friends as two tabs, likes and fans, each a `FollowListFragment` for that user's
 * id. The fields `userDetailInfo` and `typeId` are filled in from intent extras by
 * `MyFollowListActivity_`, which then binds the views and calls `initContent`. `start` launches
 * the screen only when `FeatureUtils.isAvailable()` is true. If no user info arrived, the screen
 * shows a toast and closes. Otherwise it sets the title and builds the pager, opening on the tab
 * whose index is `typeId`.
 */
package com.sytalio.forum.ui.tab_mine;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.gm.analytics.page.PageTracker;
import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.common.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.utils.FeatureUtils;

/**
 * 粉丝和喜欢列表
 */
public class MyFollowListActivity extends GMBaseActivity {

    /**
     * `TYPE_LIKES` and `TYPE_FANS` match the page indices used in `setupViewPager`, so passing one
     * as `typeid` picks the tab that opens first.
     */
    public static int TYPE_LIKES = 0;
    public static int TYPE_FANS = 1;
    UserDetailInfoResp userDetailInfo;
    public AbTitleBar titleBar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public int typeId = 0;

    /**
     * If the feature check fails, this method returns silently and no activity is started.
     */
    public static void start(Context context, UserDetailInfoResp userDetailInfo, int typeid) {
        if (FeatureUtils.isAvailable()) {
            MyFollowListActivity_.builder(context).setUserDetailInfo(userDetailInfo).setTypeId(typeid).start();
        }
    }

    // Called by the generated subclass once the views are bound.
    void initContent() {
        // `userDetailInfo` is null when the intent carried no user info extra. Finishing here
        // stops `updateTitle` and `setupViewPager` from dereferencing it.
        if (userDetailInfo == null) {
            ToastUtil.show(R.string.error_bundle_null);
            finish();
        } else {
            updateTitle();
            setupViewPager();
        }
    }

    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The second argument is 0 for likes and 1 for fans. This is the same order as the tabs,
        // so `typeId` and the page index agree.
        adapter.addFragment(FollowListFragment.newInstance(userDetailInfo.userid, 0), ResUtil.getString(R.string.likes));
        adapter.addFragment(FollowListFragment.newInstance(userDetailInfo.userid, 1), ResUtil.getString(R.string.fans));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // This runs after `setupWithViewPager`, so the selected tab follows the page. With the
        // default `typeId` of 0 the likes tab opens.
        viewPager.setCurrentItem(typeId);
    }

    public void updateTitle() {
        // Being the user's own profile is checked first, so one's own screen always gets the plain
        // title and never the gendered ones.
        if (userDetailInfo.isMySelf()) {
            titleBar.setTitleText(getString(R.string.my_friend));
        } else if (userDetailInfo.isSexMale()) {
            titleBar.setTitleText("他的好友");
        } else {
            titleBar.setTitleText("她的好友");
        }
        titleBar.showBackButton();
    }

    @Override
    public void onPageResume() {
        PageTracker.onPageStart(this, false);
    }

    @Override
    public void onPagePause() {
        PageTracker.onPageEnd(this, false);
    }
}
