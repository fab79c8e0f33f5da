/*
 * Shows the sub-categories of category cid as tabs. The generated subclass SubCategoryActivity_
 * reads the cid and title extras and binds the views, then calls initView. initView sets up the
 * title bar and loading view and sends a CategoryReq. showCategories turns the returned array into
 * tabs, each a SubCategoryFragment for one sub-category. The search button on the right of the
 * title bar gets a SearchClickListener.
 */
package com.sytalio.forum.ui.school;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.gm.common.utils.ListUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.CategoryReq;
import com.sytalio.forum.entity.school.SubCategoryItemModel;
import com.sytalio.forum.views.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryActivity extends SchoolBaseRefreshActivity {

    //跳转
    public static void launch(Context context, int cid, String title) {
        // The builder stores cid under "cid" and title under "title", the keys the generated
        // subclass reads.
        SubCategoryActivity_.builder(context)
                .setCid(cid)
                .setTitle(title)
                .start();
    }

    /**
     * Both come from extras. A missing extra leaves cid at 0 and title null.
     */
    int cid;
    String title;
    ViewPager viewPager;
    TabLayout tabLayout;
    AbTitleBar titleBar;
    FrameLayout rootView;
    LoadingView loadingView;

    //get category
    CategoryReq request = new CategoryReq();

    void initView() {
        setupTitleBar();
        loadingView = LoadingView.getView(this);
        // Copied before loadData sends the request, which uses this value.
        request.cid = cid;
        setRefreshEnabled(false);
        loadData();
    }

    public void loadData() {
        request.httpData(this, new CategoryDataCallback(this));
    }

    public void showCategories(SubCategoryItemModel[] categories) {
        List<SubCategoryItemModel> categoryItemModels = ListUtils.asList(categories);
        setupPages(viewPager, categoryItemModels);
    }

    public void setupTitleBar() {
        // A null or empty title keeps the title the layout already shows.
        if (!StringUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        titleBar.showLeftButton();
        titleBar.setRightButton(R.drawable.tab1_search)
                .setOnClickListener(new SearchClickListener(this));
    }

    class SubCategoryPagerAdapter extends FragmentPagerAdapter {
        /**
         * addFragment keeps the two lists the same length with matching indexes.
         */
        private final List<SubCategoryFragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public SubCategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(SubCategoryFragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    private void setupPages(ViewPager viewPager, List<SubCategoryItemModel> subTitles) {
        SubCategoryPagerAdapter adapter = new SubCategoryPagerAdapter(getSupportFragmentManager());
        for (SubCategoryItemModel item : subTitles) {
            // The long ids are narrowed to int, keeping only their low 32 bits. The local cid
            // hides the field of the same name.
            int cid = (int) item.cid;
            int subCid = (int) item.sub_cid;
            String tab = item.name;
            int type = item.type;
            // Item type 1 opens a fragment with type 2, and item type 0 a fragment with type 1.
            // Any other type adds no tab. The fragment also forces type 1 whenever subCid is 0.
            if (type == 1) {
                SubCategoryFragment fragment = SubCategoryFragment.newInstance(cid, subCid, 2);
                adapter.addFragment(fragment, tab);
            } else if (type == 0) {
                SubCategoryFragment fragment = SubCategoryFragment.newInstance(cid, subCid, 1);
                adapter.addFragment(fragment, tab);
            }
        }

        // The adapter is set first, so the tabs read their titles from getPageTitle.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void attachExceptionLayout() {
        rootView.addView(exceptionLayout);
    }

    // 构建的基类没有下拉刷新，这里不用再关
    void setRefreshEnabled(boolean enabled) {
    }

    public void showLoading() {
        rootView.addView(loadingView);
    }

    public void hideLoading() {
        // Removes the loading view and then calls onDataReady, which is empty here.
        rootView.removeView(loadingView);
        onDataReady();
    }

    public void onDataReady() {

    }

}
