/*
 * Hosts the find-friends screen: a title bar above a ViewPager with two tabs, recommended users
 * and nearby users. onContentChanged, which runs once the layout is attached, looks up the views,
 * then sets up the title bar, then builds the pager. That order matters because setupViewPager
 * uses viewPager and tabLayout, which initViews fills in. The statistics resume and pause hooks
 * report the page to GMUMeng.
 */
package com.sytalio.forum.ui.tab_find.friend;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.gm.analytics.umeng.GMUMeng;
import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.ActivityUtils;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页萌宠达人
 * <p/>
 */
public class HomePetGodTalentActivity extends GMBaseActivity {

    public ViewPager viewPager;
    public AbTitleBar titleBar;
    public TabLayout tabLayout;

    public List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        ActivityUtils.startActivity(context, HomePetGodTalentActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.like_fans_activity;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // initContent must run before onActivityReady; otherwise viewPager and tabLayout are still
        // null when the pager is built.
        initContent();
        onActivityReady();
    }

    protected void initContent() {
        initViews();
        initTitleBar();
    }

    public void onActivityReady() {
        setupViewPager();
    }

    private void setupViewPager() {
        ViewPagerAdapter<Fragment> likeFansAdapter = new ViewPagerAdapter<>(getSupportFragmentManager());
        // Fragments are added in display order, so the recommended tab is first and the nearby tab
        // is second.
        likeFansAdapter.addFragment(HomePetGodTalentFragment.newInstance(), ResUtil.getString(R.string.find_friends_recommend));
        likeFansAdapter.addFragment(HomeNearbyFriendFragment.newInstance(), ResUtil.getString(R.string.find_friends_nearby));
        viewPager.setAdapter(likeFansAdapter);
        // setupWithViewPager creates one tab per adapter page and uses the titles given to
        // addFragment as tab labels.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void initTitleBar() {
        // The title bar is looked up here rather than in initViews, so initTitleBar must come
        // after the layout is set.
        titleBar = (AbTitleBar) findView(R.id.titlebar_like_fans);
        titleBar.setTitleText(getString(R.string.find_friends));
        titleBar.setLeftButton(getString(R.string.back), R.drawable.title_bar_return);
    }

    public void initViews() {
        viewPager = (ViewPager) findView(R.id.vp_like_fans);
        tabLayout = (TabLayout) findView(R.id.tabs);
    }

    @Override
    public void onStatResume() {
        GMUMeng.onResume(this, false);
    }

    @Override
    public void onStatPause() {
        GMUMeng.onPause(this, false);
    }
}
