/*
 * Pages a ViewPager through Fragments held in one list, with page titles in a second list at
 * matching indexes. Pages are added in order with addFrag. The list size is the page count, and a
 * missing title reads as an empty string.
 */
package com.gm.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器，按添加顺序保存 Fragment 及其标题。
 */
public class ViewPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    protected ArrayList<T> mFragmentList = new ArrayList<>();
    protected ArrayList<String> mTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public ViewPagerAdapter(FragmentManager manager, ArrayList<T> fragmentList) {
        super(manager);
        if (fragmentList != null) {
            // The caller's list itself is kept, not a copy, so later changes to it change the
            // pages.
            mFragmentList = fragmentList;
        }
    }

    /**
     * A null list keeps the empty default, so addFrag always has a list to append to.
     */
    public ViewPagerAdapter(FragmentManager manager, ArrayList<T> fragmentList, ArrayList<String> titleList) {
        this(manager, fragmentList);
        if (titleList != null) {
            mTitleList = titleList;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * 没有标题的页返回 ""。
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The title list can be shorter than the fragment list when it is passed in, so the index
        // is bounds-checked.
        if (position < mTitleList.size() && mTitleList.get(position) != null) {
            return mTitleList.get(position);
        }
        return "";
    }

    public void addFrag(T fragment) {
        addFrag(fragment, "");
    }

    /**
     * Each call appends to the end of both lists, so titles match pages only if both lists had the
     * same length before.
     */
    public void addFrag(T fragment, String title) {
        mFragmentList.add(fragment);
        mTitleList.add(title);
    }

    public void addFragment(T fragment, String title) {
        addFrag(fragment, title);
    }

    public ArrayList<T> getFragments() {
        return mFragmentList;
    }

    /**
     * fragment 所在的页序号，不在其中时为 -1。
     */
    public int getIndex(T fragment) {
        // The match uses equals, so the first equal fragment wins.
        return mFragmentList.indexOf(fragment);
    }
}
