/*
 * Sort-tab host on the base_goods_list_sort_fragment layout: the menu_goods_list sort menu reports
 * selections to this fragment's sort(int), and the goods pages sit in a ForbidenScrollViewPager
 * that is configured as soon as it is found.
 */
package com.sytalio.forum.ui.goods_list;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_list.view.CommonListSortMenu;
import com.sytalio.forum.views.ForbidenScrollViewPager;

public abstract class CommonSortGoodsTabFragment extends BaseSortGoodsTabFragment {



    public CommonListSortMenu menu_goods_list;
    ForbidenScrollViewPager viewPager;

    @Override
    public void initSortView(View rootView) {
        menu_goods_list = v(rootView, R.id.menu_goods_list);
        menu_goods_list.setOnSortSelectedListener(this);
    }

    @Override
    public ViewPager findViewPager(View rootView) {
        viewPager = ViewUtil.find(rootView, R.id.vpg_goods_list);

        configViewPager();

        return viewPager;
    }

    public void configViewPager() {
        viewPager.setExpenseOnTouch(true);
        viewPager.setForbidenScroll(true);
        viewPager.setAdapter(mAdapter);
        // A limit of 3 keeps the neighbouring pages alive, so with three tabs no page is destroyed
        // when switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        viewPager.setSelected(true);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.base_goods_list_sort_fragment;
    }
}
