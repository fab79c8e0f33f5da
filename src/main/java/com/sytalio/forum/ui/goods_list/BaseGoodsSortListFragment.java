/*
 * Hosts a pager of goods-list fragments, one page per sort tab, driven by a GoodsListSortMenu.
 * Subclasses fill fragments in createFragments, which setupViews calls before setupPager so the
 * adapter sees the full list. When a sort is picked, the pager moves to the matching page, and for
 * price sorts that page reloads page 1 with the new price order.
 */
package com.sytalio.forum.ui.goods_list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_list.view.GoodsListSortMenu;
import com.sytalio.forum.views.ForbidenScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGoodsSortListFragment extends GMBaseFragment {

    public ForbidenScrollViewPager viewPager;

    public GoodsListSortMenu sortMenu;

    /**
     * Indexed by pager position: 0 is the default tab, 1 is sales, and 2 is price, as sort() maps
     * them.
     */
    public List<BaseGoodsFragment> fragments = new ArrayList<BaseGoodsFragment>();

    /**
     * When true, swaps the ascending and descending price values sent to the fragment.
     */
    public boolean sortReversed;

    @Override
    protected int getRootViewId() {
        return R.layout.base_goods_list_sort_fragment;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        viewPager = (ForbidenScrollViewPager) findView(rootView, R.id.vpg_goods_list);
        sortMenu = (GoodsListSortMenu) findView(rootView, R.id.menu_goods_list);
        sortMenu.setOnSortSelectedListener(new SortSelectedListener());
        // Must run before setupPager, because the adapter's count and items come straight from
        // fragments.
        createFragments();
        setupPager();
    }


    /**
     * Implementations add fragments in page order, matching positions 0, 1 and 2 used by sort().
     */
    public abstract void createFragments();

    public void setSortReversed(boolean sortReversed) {
        this.sortReversed = sortReversed;
    }


    private void setupPager() {
        // Pages change through setCurrentItem calls from the sort menu.
        viewPager.setExpenseOnTouch(true);
        viewPager.setForbidenScroll(true);
        SortPagerAdapter adapter = new SortPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // With a limit of 3, a pager of up to four pages keeps every page alive, so setPriceSort
        // reaches a fragment with its views built.
        viewPager.setOffscreenPageLimit(3); // 加载超出当前页的页数
        viewPager.setCurrentItem(0); // 设置默认显示的页面
        viewPager.setSelected(true);
    }

    public void refreshSortMenu() {
        if (sortMenu != null) {
            sortMenu.refreshTab(); // 初始化状态
        }
    }

    class SortSelectedListener implements OnSortSelectedListener {
        /**
         * 菜单只回调 sort(type)：换算成页序号和价格排序值（1 升序、2 降序，sortReversed 时对调）
         */
        @Override
        public void sort(int type) {
            // Any type other than default or sale goes to page 2. For example, TYPE_PRICE_DOWN
            // gives position 2 and sortValue 2, or 1 when sortReversed is set.
            int position = type == TYPE_DEFAULT ? 0 : (type == TYPE_SALE ? 1 : 2);
            int sortValue = 0;
            if (type == TYPE_PRICE_UP) {
                sortValue = sortReversed ? 2 : 1;
            } else if (type == TYPE_PRICE_DOWN) {
                sortValue = sortReversed ? 1 : 2;
            }
            onSortSelected(type, sortValue, position);
        }

        public void onSortSelected(int type, int sortValue, int position) {
            viewPager.setCurrentItem(position);
            // A sortValue of 0 (default or sale) only switches page without reloading. A price
            // sort needs fragments to hold an entry at position, or get throws.
            if (CollectionUtil.isNotEmpty(fragments) && sortValue != 0) {
                fragments.get(position).setPriceSort(sortValue);

            }
        }
    }


    class SortPagerAdapter extends FragmentPagerAdapter {

        public SortPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instances held in the list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
