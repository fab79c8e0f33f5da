/*
 * Hosts the home screen: a search icon, two scene toggle images and a tab strip bound to a pager
 * of six child list fragments. setupViews finds the views, then initTab builds the pager adapter
 * and custom tab views, and changeSceneType shows one toggle based on MainActivity's saved scene
 * type. Tapping the visible toggle saves the other type and rebuilds the tabs. currentTab tracks
 * the one tab whose label is bold, and page changes move it through refreshTab. Videos are
 * released on page change and on pause, and a HomeScrollTopEvent with tabIndex 0 makes the visible
 * child scroll to its top.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.event.HomeScrollTopEvent;
import com.sytalio.forum.ui.main.MainActivity;
import com.sytalio.forum.ui.search.SearchActivity;
import com.sytalio.forum.ui.tab_homepage.base.HomeMainTabBaseFragment;
import com.sytalio.forum.ui.tab_homepage.chosen.HomeChosenFragment;
import com.sytalio.forum.ui.tab_homepage.focus.HomeFocusFragment;
import com.sytalio.forum.ui.tab_homepage.news.HomeNewsFragment;
import com.sytalio.forum.ui.tab_homepage.pet.HomePetMarkFragment;
import com.sytalio.forum.ui.tab_homepage.travel.HomeTravelFragment;
import com.sytalio.forum.ui.tab_homepage.video.HomeVideoFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/***
 * 首页
 */
public class HomeMainFragment extends GMBaseFragment {

    /**
     * The tab whose label is bold; refreshTab un-bolds it before bolding the next one, and skips
     * that step while it is null.
     */
    TabLayout.Tab currentTab;

    ImageView iv_search_icon;
    TabLayout tab_home;
    ViewPager vp_home;
    /**
     * Replaced by every initTab call, including each scene switch; scroll2Top picks the visible
     * child from it.
     */
    ViewPagerAdapter<HomeMainTabBaseFragment> viewPagerAdapter;
    ImageView change_scene_dog;
    ImageView change_scene_cat;
    /**
     * Read once when the fragment object is created. Later calls to saveChooseSceneType do not
     * change it.
     */
    int  stype=MainActivity.getChooseSceneType();

    @Override
    protected int getRootViewId() {
        return R.layout.fragment_home_main;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        iv_search_icon = (ImageView) v(view, R.id.iv_search_icon);

        tab_home = (TabLayout) v(view, R.id.tab_home);
        iv_search_icon = (ImageView) v(view, R.id.iv_search_icon);
        vp_home = (ViewPager) v(view, R.id.vp_home);

        iv_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SearchActivity.launch(mContext);
            }
        });
        // The toggles are found before initTab, because its page listener changes their
        // visibility.
        change_scene_dog =  (ImageView) v(view, R.id.change_scene_dog);
        change_scene_cat =  (ImageView) v(view, R.id.change_scene_cat);
        initTab();
        changeSceneType();
    }

    /**
     * A saved type of 1 shows only the cat toggle, and anything else shows only the dog toggle.
     * Each listener saves the opposite type, swaps the two images, and rebuilds the pager. For
     * example, with type 1, tapping the cat toggle saves 2 and leaves only the dog toggle visible.
     */
    public void changeSceneType(){

        if(MainActivity.getChooseSceneType()==1){
            change_scene_dog.setVisibility(View.GONE);
            change_scene_cat.setVisibility(View.VISIBLE);
        }else {
            change_scene_dog.setVisibility(View.VISIBLE);
            change_scene_cat.setVisibility(View.GONE);
        }
        change_scene_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MainActivity.saveChooseSceneType(2);
                change_scene_dog.setVisibility(View.VISIBLE);
                change_scene_cat.setVisibility(View.GONE);
                refreshTab(0);
                initTab();
            }
        });
        change_scene_dog.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MainActivity.saveChooseSceneType(1);
                change_scene_dog.setVisibility(View.GONE);
                change_scene_cat.setVisibility(View.VISIBLE);
                refreshTab(0);
                initTab();
            }
        });

    }
    /**
     * Adds the six children in a fixed order, so page 0 is the one on which onPageSelected shows a
     * toggle. setupWithViewPager then creates one tab per page.
     */
    private void initTab() {
        viewPagerAdapter = new ViewPagerAdapter<>(getChildFragmentManager());
        viewPagerAdapter.addFrag(HomeChosenFragment.getInstance(), "精选");
        viewPagerAdapter.addFrag(HomeFocusFragment.getInstance(), "关注");
        viewPagerAdapter.addFrag(HomeVideoFragment.getInstance(), "视频");
        viewPagerAdapter.addFrag(HomePetMarkFragment.getInstance(), "宠家号");
        viewPagerAdapter.addFrag(HomeTravelFragment.getInstance(), "游记");
        viewPagerAdapter.addFrag(HomeNewsFragment.getInstance(), "最新");

        vp_home.setAdapter(viewPagerAdapter);

        tab_home.setupWithViewPager(vp_home);
        // Each page change bolds the new tab and stops any playing video, so a clip on a page
        // scrolled away does not keep playing.
        vp_home.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                // The scene toggles show only on the first page. Returning there restores them
                // from the current saved scene, where 1 shows the cat toggle.
                if(position>0){
                    change_scene_dog.setVisibility(View.GONE);
                    change_scene_cat.setVisibility(View.GONE);
                } else if (MainActivity.getChooseSceneType()==1){
                    change_scene_dog.setVisibility(View.GONE);
                    change_scene_cat.setVisibility(View.VISIBLE);
                }else {
                    change_scene_dog.setVisibility(View.VISIBLE);
                    change_scene_cat.setVisibility(View.GONE);
                }
                refreshTab(position);
                JZVideoPlayer.releaseAllVideos();
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });

        // Custom views are set after setupWithViewPager, since that call creates the tabs;
        // refreshBold looks for its label inside this view.
        int tabCount = tab_home.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tab_home.getTabAt(i);
            tab.setCustomView(R.layout.home_main_tab);
        }

        refreshTab(0);

    }

    @Override public void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Un-bolds the old tab, then bolds the tab at pos and remembers it. If pos has no tab,
     * getTabAt gives null and currentTab becomes null. The resulting exception is printed and
     * swallowed, so the next call skips the un-bold step.
     */
    public void refreshTab(int pos) {
        try {
            if (currentTab != null) {
                refreshBold(currentTab, false);
            }
            currentTab = tab_home.getTabAt(pos);
            refreshBold(currentTab, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the label by android.R.id.text1 inside the tab's custom view, and sets the selected
     * state along with the typeface. It throws if the tab or its custom view is missing, which
     * refreshTab catches.
     */
    public void refreshBold(TabLayout.Tab tab, boolean bold) {
        View tabView = tab.getCustomView();
        TextView tv = (TextView) tabView.findViewById(android.R.id.text1);

        if (bold) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setSelected(true);
        } else {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv.setSelected(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so scroll-top events arrive for
        // the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(HomeScrollTopEvent event) {
        if (event.tabIndex == 0) scroll2Top();
    }

    /**
     * Uses the selected tab's index as an index into the adapter's fragments, which relies on
     * initTab keeping both in the same order. With no selected tab the index is -1, and the
     * resulting exception is printed and dropped.
     */
    public void scroll2Top() {
        try {
            int currentPos = tab_home.getSelectedTabPosition();
            HomeMainTabBaseFragment currentFragment = (HomeMainTabBaseFragment) viewPagerAdapter.getFragments().get(currentPos);
            currentFragment.scroll2Top();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
