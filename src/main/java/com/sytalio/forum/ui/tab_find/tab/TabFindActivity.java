/*
 * Hosts three feed tabs (newest, focus and 24-hour hot) in a ViewPager, each seeded with a list
 * passed in the launch bundle. start packs the lists and the starting tab index, and getBundleData
 * unpacks them. addFrags then hands each list to its fragment's newInstance, and setupViews moves
 * to the requested tab.
 */
package com.sytalio.forum.ui.tab_find.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.gm.common.utils.ActivityUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.views.activity.CommonTabActivity;

import java.util.ArrayList;

public class TabFindActivity extends CommonTabActivity {

    public int index;

    /**
     * The index follows the addFrags order: 0 is newest, 1 is focus and 2 is hot, so
     * start(context, 2, ...) opens the hot tab.
     */
    public static void start(Context context, int index, ArrayList<HomePageResp> newsList, ArrayList<HomePageResp> focusList, ArrayList<HomePageResp> hotList) {
        Bundle bundle = new Bundle();
        bundle.putInt("INDEX", index);
        bundle.putSerializable("DATA_NEWS", newsList);
        bundle.putSerializable("DATA_FOCUS", focusList);
        bundle.putSerializable("DATA_HOT", hotList);
        ActivityUtils.startActivity(context, TabFindActivity.class, bundle);
    }

    public static void start(Context context, ArrayList<HomePageResp> newsList, ArrayList<HomePageResp> focusList, ArrayList<HomePageResp> hotList) {
        // Opens on the newest tab.
        start(context, 0, newsList, focusList, hotList);
    }

    public ArrayList<HomePageResp> focusList = new ArrayList<>();
    public ArrayList<HomePageResp> newsList = new ArrayList<>();
    public ArrayList<HomePageResp> hotList = new ArrayList<>();

    @Override
    protected int getRootViewId() {
        return R.layout.find_activity;
    }

    @Override
    public void getBundleData(Bundle args) {
        super.getBundleData(args);
        index = args.getInt("INDEX", 0);
        focusList = (ArrayList<HomePageResp>) args.getSerializable("DATA_FOCUS");
        newsList = (ArrayList<HomePageResp>) args.getSerializable("DATA_NEWS");
        hotList = (ArrayList<HomePageResp>) args.getSerializable("DATA_HOT");
        // Missing lists become empty lists, so each fragment gets a non-null list.
        if (focusList == null) {
            focusList = new ArrayList<>();
        }
        if (newsList == null) {
            newsList = new ArrayList<>();
        }
        if (hotList == null) {
            hotList = new ArrayList<>();
        }
    }

    @Override
    public void initTitle() {
        title_bar.setTitleText("发现");
        title_bar.setLeftVisible();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initTab();
        tabs.setTabMode(0);
        // Index 0 needs no call, since a ViewPager starts on its first page.
        if (index > 0) {
            view_pager.setCurrentItem(index);
        }
        // 不能左右滑动切换
        view_pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the pager never handles drags and pages
                // change only through setCurrentItem.
                return true;
            }
        });
    }

    @Override
    public void addFrags() {
        // The order of these calls fixes each tab's position, which is what start's index argument
        // selects.
        super.addFrags();
        // tab 初始化
        addFrag(FindNewsTabFragment.newInstance(newsList), "最新");
        addFrag(FindFocusTabFragment.newInstance(focusList), "关注");
        addFrag(FindHotPostFragment.newInstance(hotList), "24小时热帖");
    }
}
