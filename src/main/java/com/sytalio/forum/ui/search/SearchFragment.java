package com.sytalio.forum.ui.search;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.search.SearchResultModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 描 述：搜索结果页，按类型分标签展示
 */
@EFragment(R.layout.search_result_fragment)
public class SearchFragment extends GMBaseFragment {

    @ViewById
    TabLayout tabs;
    @ViewById
    ViewPager view_pager;
    @FragmentArg
    public String mKeyword;
    ViewPagerAdapter<SearchByTypeFragment> adapter;

    /**
     * Stores the keyword in the fragment's arguments, so it is still there when the system
     * recreates the fragment.
     */
    public static SearchFragment getInstance(String s) {
        return SearchFragment_.builder().mKeyword(s).build();
    }

    @AfterViews
    void init() {
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        refreshSearch(mKeyword);
    }

    public void refreshSearch(String keyword) {
        // The pages are built only on the first call. Once the adapter exists, later calls keep
        // the existing pages and the keyword they were created with; a view built again gets them.
        if (adapter == null) {
            adapter = new ViewPagerAdapter<>(getChildFragmentManager());
            adapter.addFrag(SearchByTypeFragment.getInstance(SearchResultModel.TYPE_POST, keyword), "帖子");
            adapter.addFrag(SearchByTypeFragment.getInstance(SearchResultModel.TYPE_ASK, keyword), "问答");
            adapter.addFrag(SearchByTypeFragment.getInstance(SearchResultModel.TYPE_GOODS, keyword), "商品");
            adapter.addFrag(SearchByTypeFragment.getInstance(SearchResultModel.TYPE_USER, keyword), "用户");
        }
        view_pager.setAdapter(adapter);
        // Linking runs after setAdapter, so the tabs are filled from the four page titles.
        tabs.setupWithViewPager(view_pager);
    }
}
