/*
 * Builds the forum home tab with four pages in a ViewPager and a RadioGroup of matching buttons.
 * The three arrays are aligned by index: page i uses fragment i, title i and button id i. Swiping
 * checks the matching button, and checking a button moves the pager, so each side drives the
 * other. The loop stops because re-checking the already checked button does nothing.
 */
package com.sytalio.forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 论坛首页：精选、版块、最新、圈子四个页面，顶部按钮和左右滑动切换
 */
public class Tab1BBS extends TabFragment {
    public static final String TAG = "Tab1BBS";

    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    /**
     * Fragment instances are created once with this tab and handed to the adapter, so each page
     * keeps the same instance for the life of the tab.
     */
    private Fragment[] mFragments = {new Tab1Page1Fragment(), new Tab1Page2Fragment(), new Tab1Page3Fragment(), new Tab1Page4Fragment()};
    private String[] mTitles = {"精选", "版块", "最新", "圈子"};
    private int[] mTabIds = {R.id.tab1_bbs_choiceness, R.id.tab1_bbs_bankuai, R.id.tab1_bbs_newest, R.id.tab1_bbs_circle};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab1_bbs_layout, null);
        mRadioGroup = (RadioGroup) root.findViewById(R.id.tab1_bbs_radiogroup);
        for (int i = 0; i < mTabIds.length; i++) {
            ((RadioButton) mRadioGroup.findViewById(mTabIds[i])).setText(mTitles[i]);
        }
        mViewPager = (ViewPager) root.findViewById(R.id.tab1_bbs_viewpager);
        // The limit equals the page count, so all four pages stay alive and switching never
        // destroys a page's view.
        mViewPager.setOffscreenPageLimit(mFragments.length);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position indexes mTabIds, so the page count and the id array must stay the
                // same length.
                mRadioGroup.check(mTabIds[position]);
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This switch hard-codes the same order as mTabIds; reordering one without the
                // other would send buttons to the wrong page.
                switch (checkedId) {
                    case R.id.tab1_bbs_choiceness:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.tab1_bbs_bankuai:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.tab1_bbs_newest:
                        mViewPager.setCurrentItem(2);
                        break;
                    case R.id.tab1_bbs_circle:
                        mViewPager.setCurrentItem(3);
                        break;
                }
            }
        });
        // Checking the first button after the listener is set fires onCheckedChanged and selects
        // page 0.
        mRadioGroup.check(mTabIds[0]);
        return root;
    }

    @Override
    String getLogTag() {
        return TAG;
    }
}
