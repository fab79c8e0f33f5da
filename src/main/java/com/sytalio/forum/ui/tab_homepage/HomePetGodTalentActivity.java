/*
 * Shows two list pages in a ViewPager, recommended users from HomePetGodTalentFragment and nearby
 * users from HomeNearbyFriendFragment, switched by two radio buttons under a title bar.
 * bindListeners uses the views found in initViews, so onInitViews must run before onInitData. A
 * button click moves the pager to its page, and a page change checks the matching button, so the
 * two stay in step whether the user taps or swipes.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gm.analytics.util.AnalyticsHelper;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResourceHelper;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import java.util.ArrayList;
import java.util.List;

public class HomePetGodTalentActivity extends GMBaseActivity implements View.OnClickListener {

    public ViewPager pager;
    public RadioButton likeButton;
    public RadioButton fansButton;
    public AbTitleBar titleBar;
    /**
     * Pages read by MyFragmetPagerAdapter; index 0 is the recommend page and index 1 the nearby
     * page, matching the mapping in onClick and onPageSelected.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public RadioGroup radioGroup;

    public static void start(Context context) {
        ActivityUtil.startActivity(context, HomePetGodTalentActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.like_fans_activity;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        initViews();
        initTitleBar();

    }

    @Override
    public void onInitData() {
        super.onInitData();
        setupPages();
        bindListeners();
    }

    private void bindListeners() {
        likeButton.setOnClickListener(this);
        fansButton.setOnClickListener(this);
        // Lets a swipe update the checked radio button.
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void setupPages() {
        // The order of these adds sets the page indexes: 0 is recommend and 1 is nearby.
        fragments.add(HomePetGodTalentFragment.newInstance());
        fragments.add(HomeNearbyFriendFragment.newInstance());
        MyFragmetPagerAdapter pagerAdapter = new MyFragmetPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
    }

    public void initTitleBar() {
        titleBar = (AbTitleBar) findView(R.id.titlebar_like_fans);
        titleBar.setTitleText(getString(R.string.find_friends));
        // The left button shows the back text with the return icon.
        titleBar.setLeftButton(getString(R.string.back), R.drawable.title_bar_return);
    }

    public void initViews() {
        pager = (ViewPager) findView(R.id.vp_like_fans);
        likeButton = (RadioButton) findView(R.id.rbtn_like);
        fansButton = (RadioButton) findView(R.id.rbtn_fans);
        radioGroup = (RadioGroup) findView(R.id.rg_like_fans_radiogroup);
        // likeButton and fansButton are relabeled as recommend and nearby.
        likeButton.setText(ResourceHelper.getString(R.string.find_friends_recommend));
        fansButton.setText(ResourceHelper.getString(R.string.find_friends_nearby));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbtn_like:
                // Page indexes match the order used in setupPages.
                pager.setCurrentItem(0);
                break;
            case R.id.rbtn_fans:
                pager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageEnd() {
        AnalyticsHelper.onPageEnd(this, false);
    }

    @Override
    public void onPageStart() {
        AnalyticsHelper.onPageStart(this, false);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int i) {
            // Any other index leaves the group unchanged; with two pages only 0 and 1 occur.
            switch (i) {
                case 0:
                    radioGroup.check(R.id.rbtn_like);
                    break;
                case 1:
                    radioGroup.check(R.id.rbtn_fans);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    public class MyFragmetPagerAdapter extends FragmentPagerAdapter {


        public MyFragmetPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter asks for an item only when its fragment is not already in the
            // FragmentManager, and it gets the instance stored in the list.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // The count follows the list, so it is 2 after setupPages.
            return fragments.size();
        }
    }
}
