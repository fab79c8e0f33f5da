/*
 * Base screen with a title bar over tabs bound to a ViewPager of fragments. setupViews finds the
 * views and creates the pager adapter, then a subclass calls initTab, which runs the addFrags hook
 * before binding the adapter to the pager and tabs. Page pause and resume are reported to
 * AnalysisUtil with a false flag.
 */
package com.sytalio.forum.views.activity;

import android.content.res.ColorStateList;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;

public abstract class CommonTabActivity extends LoadingActivity {

    protected AbTitleBar title_bar;
    protected TabLayout tabs;
    protected ViewPager view_pager;

    protected ViewPagerAdapter<Fragment> adapter;

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.tab_common_activity;
    }

    @Override
    protected void setupViews() {
        // The parent setup runs first; initView must come before initTitle, which uses title_bar.
        super.setupViews();
        setSwipeBackEnable(false);
        initView();
        initTitle();
    }

    /**
     * Call only after setupViews, since addFrag needs the adapter from initView; fragments are
     * added before the adapter is bound.
     */
    public void initTab(){
        addFrags();
        setupPager();
    }

    public void initView() {
        title_bar = (AbTitleBar) v(R.id.title_bar);
        tabs = (TabLayout) v(R.id.tabs);
        view_pager = (ViewPager) v(R.id.view_pager);
        adapter = new ViewPagerAdapter<>(getSupportFragmentManager());
    }

    public void setupPager() {
        view_pager.setAdapter(adapter);
        // Builds the tabs from the pager adapter's pages, so the titles given to addFrag become
        // the tab labels.
        tabs.setupWithViewPager(view_pager);
    }

    public void setIndicatorColor(@ColorRes int color){
        // tab color
        tabs.setSelectedTabIndicatorColor(getResources().getColor(color));
    }

    /**
     * 将 {@link ColorStateList} 设置到TabLayout的tab字体上
     *
     * @param colorStateList 选择器颜色
     */
    public void setTabTextColors(@Nullable ColorStateList colorStateList) {
        tabs.setTabTextColors(colorStateList);
    }

    public void setTabTextColors(@ColorRes int normalColorRes, @ColorRes int selectedColorRes) {
        tabs.setTabTextColors(getResources().getColor(normalColorRes),
                              getResources().getColor(selectedColorRes));
    }

    public void initTitle() {
        title_bar.setLeftVisible();
    }

    public void addFrag(Fragment fragment, String title) {
        adapter.addFrag(fragment, title);
    }

    public void addFrag(Fragment fragment) {
        adapter.addFrag(fragment);
    }

    public void addFrags() {
    }

    public void setDividerVisible(int visible){
        title_bar.setDividerVisible(visible);
    }
}
