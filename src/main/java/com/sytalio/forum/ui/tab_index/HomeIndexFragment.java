/*
 * Runs the home screen: a search bar over a three-page ViewPager (follow, recommended, dynamic)
 * linked to a TabLayout with custom tab views. Setup first requests the search hint words, then
 * builds the pager and selects the middle page. Every page change restyles the tab labels, stops
 * playing videos and records the position in the static positionVal; reaching the first page also
 * posts a request to clear the follow dot. EventBus events, delivered between onCreate and
 * onDestroy, toggle the red dot on the first tab and route scroll-to-top requests. The most
 * recently set-up instance is exposed statically through getInstance.
 */
package com.sytalio.forum.ui.tab_index;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.ui.base.BaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.FollowUpdateDotReq;
import com.sytalio.forum.entity.search.SearchWordsReq;
import com.sytalio.forum.entity.search.SearchWordsResp;
import com.sytalio.forum.event.FollowReadAllEvent;
import com.sytalio.forum.event.HomeScrollTopEvent;
import com.sytalio.forum.ui.main.MainActivity;
import com.sytalio.forum.ui.search.SearchActivity;
import com.sytalio.forum.ui.tab_index.dynamic.HomeDynamicFragment;
import com.sytalio.forum.ui.tab_index.follow.HomeFollowFragment;
import com.sytalio.forum.ui.tab_index.selected.HomeSelectedFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/**
 * 首页
 */
public class HomeIndexFragment extends GMBaseFragment {

    LinearLayout et_search;
    TabLayout tab_home;
    ViewPager vp_home;
    TextView tv_nums;
    TextView search_words;
    ImageView change_scene_dog;
    ImageView change_scene_cat;
    TabLayout.Tab currentTab;
    ViewPagerAdapter<BaseFragment> viewPagerAdapter;
    /**
     * Read once when the fragment object is constructed, so a later scene choice in MainActivity
     * does not change it.
     */
    int stype = MainActivity.getChooseSceneType();
    /**
     * Static, so it is shared by every instance; written by onPageSelected and read by the
     * follow-dot event handler, and it stays 0 until a page change is reported.
     */
    public static int positionVal;
    public static HomeIndexFragment myInacnce;

    /**
     * Returns whichever instance last ran setupViews, or null before any has; no instance is
     * created here.
     */
    public static HomeIndexFragment getInstance() {
        return myInacnce;
    }

    @Override
    protected int getRootViewId() {
        return R.layout.fragment_home_index;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        // Assigned in setupViews rather than at construction, so getInstance returns null until a
        // view has been built.
        myInacnce = this;
        getSearchWords();
        et_search = (LinearLayout) v(rootView, R.id.et_search);

        tab_home = (TabLayout) v(rootView, R.id.tab_home);
        vp_home = (ViewPager) v(rootView, R.id.vp_home);
        search_words = (TextView) v(rootView, R.id.search_words);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SearchActivity.launch(mContext);
            }
        });

        change_scene_dog = (ImageView) v(rootView, R.id.change_scene_dog);
        change_scene_cat = (ImageView) v(rootView, R.id.change_scene_cat);
        initTab();
    }

    /**
     * Page indices follow the addFrag order in initTab (0 follow, 1 recommended, 2 dynamic), so
     * reordering those calls changes what these two methods open.
     */
    public void goToDynamic() {
        vp_home.setCurrentItem(2);
    }
    public void goToFollow() {
        vp_home.setCurrentItem(0);
    }

    /**
     * Needs vp_home and tab_home already bound; the listeners are attached before
     * setCurrentItem(1) so the initial selection can go through the same restyling path.
     */
    private void initTab() {
        viewPagerAdapter = new ViewPagerAdapter<>(getChildFragmentManager());
        viewPagerAdapter.addFrag(HomeFollowFragment.getInstance(), "关注");
        viewPagerAdapter.addFrag(HomeSelectedFragment.getInstance(), "推荐");
        viewPagerAdapter.addFrag(HomeDynamicFragment.getInstance(), "动态");
        vp_home.setAdapter(viewPagerAdapter);
        // A limit of 2 with three pages keeps all three fragments alive from any position, so
        // switching tabs does not rebuild them.
        vp_home.setOffscreenPageLimit(2);

        // setupWithViewPager creates one tab per adapter page, titled from addFrag, so tabCount is
        // 3 here.
        tab_home.setupWithViewPager(vp_home);
        int tabCount = tab_home.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tabAt = tab_home.getTabAt(i);
            // Only the first tab gets the layout with the dot view, and tv_nums is captured from
            // it for the follow-dot event handler.
            if (i == 0) {
                tabAt.setCustomView(R.layout.home_main_tab_dot);
            } else {
                tabAt.setCustomView(R.layout.home_main_tab);
            }
            if (i == 0) {
                tv_nums = (TextView) tabAt.getCustomView().findViewById(R.id.tv_nums);
            }
        }

        tab_home.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab hides the tv_nums view if its custom view has one.
                TextView tv_nums = (TextView) tab.getCustomView().findViewById(R.id.tv_nums);
                if (tv_nums != null) {
                    tv_nums.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        vp_home.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // refreshTab runs first so the label styling follows the swipe even if the later
                // steps fail.
                refreshTab(position);
                JZVideoPlayer.releaseAllVideos();
                positionVal = position;
                if (position == 0) {
                    updateFollowDot();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vp_home.setCurrentItem(1);
        // Called directly as well, so the middle tab is styled bold even if no page-change
        // callback fires for the initial selection.
        refreshTab(1);
    }

    //获取推荐词
    public void getSearchWords() {
        SearchWordsReq searchWordsReq = new SearchWordsReq();
        GMNetRequest.getInstance().post(mContext, searchWordsReq, new GMApiHandler<SearchWordsResp>() {
            @Override
            public void onGMSuccess(SearchWordsResp result) {
                String descrip = result.descrip;
                search_words.setText(descrip);
                SearchActivity.keyWords = result.keyword;
            }

            @Override
            public void onGMFail(ResultModel errorModel) {
                super.onGMFail(errorModel);
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
                super.onNetFail(errorModel);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all videos whenever the home screen pauses, matching the release done on each page
        // change.
        JZVideoPlayer.releaseAllVideos();
    }

    public void refreshTab(int position) {
        // Un-bolds the previously styled tab, then styles the tab at position and remembers it in
        // currentTab; any exception, such as a tab without a custom view, is printed and
        // swallowed.
        try {
            if (currentTab != null) {
                refreshBold(currentTab, false);
            }
            currentTab = tab_home.getTabAt(position);
            refreshBold(currentTab, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void refreshBold(TabLayout.Tab tab, boolean selected) {
        // Both custom tab layouts must contain a TextView with id android.R.id.text1, which
        // TabLayout fills with the tab title.
        TextView text1 = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        if (selected) {
            text1.setTextColor(ResUtil.getColor(R.color.main_theme));
            text1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            text1.setSelected(true);
        } else {
            text1.setTextColor(ResUtil.getColor(R.color.gray));
            text1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            text1.setSelected(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events still arrive while the fragment is
        // paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //首页置顶
    public void onEvent(HomeScrollTopEvent event) {
        // Only events for tab index 0 are handled; any other index is ignored.
        if (event.tabIndex == 0) {
            scroll2Top();
        }
    }

    public void scroll2Top() {
        try {
            int selectedTabPosition = tab_home.getSelectedTabPosition();
            // Assumes the adapter's fragment list order matches tab positions; an out-of-range or
            // failed cast is printed and swallowed.
            BaseFragment homeBaseFragment = (BaseFragment) viewPagerAdapter.getFragments().get(selectedTabPosition);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //当有关注事件的时候,滑动到第一页加红点
    public void onEvent(FollowReadAllEvent event) {
        // isReadAll hides the dot; otherwise the dot is shown unless the follow page is current.
        // Example: an unread event while on page 2 shows the dot, the same event on page 0 leaves
        // it hidden. tv_nums must already be bound by initTab.
        if (event.isReadAll) {
            tv_nums.setVisibility(View.GONE);
        } else {
            tv_nums.setVisibility(View.VISIBLE);
            if (positionVal == 0) {
                tv_nums.setVisibility(View.GONE);
            }
        }
    }

    //用户去关注页后，使小红点消失
    public void updateFollowDot() {
        // Success needs no handling; a business failure with code 11111 is silently ignored, while
        // any other code or a network failure goes to the default handlers.
        FollowUpdateDotReq followUpdateDotReq = new FollowUpdateDotReq();
        GMNetRequest.getInstance().post(mContext, followUpdateDotReq, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {

            }

            @Override
            public void onGMFail(ResultModel errorModel) {
                if (errorModel.code != 11111) {
                    super.onGMFail(errorModel);
                }
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
                super.onNetFail(errorModel);
            }
        });
    }
}
