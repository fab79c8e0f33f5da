/*
 * Hosts three sortable goods pages in a ViewPager and turns sort-menu selections into page
 * switches. Setup runs initSortView, then builds the adapter and lets the subclass add pages
 * through the add*Tab methods, whose call order fixes each page's index. Default and sale
 * selections only change page; price selections also pass the up or down code to the price page so
 * it reloads in that order.
 */
package com.sytalio.forum.ui.goods_list;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.lib.base.GMBaseFragment;

public abstract class BaseSortGoodsTabFragment extends GMBaseFragment implements OnSortSelectedListener{


    public ViewPager vpg_goods_list;
    protected ViewPagerAdapter<BaseSortGoodsFragment> mAdapter;
    /**
     * 默认排序
     */
    BaseSortGoodsFragment defaultTab;
    /**
     * 销量优先
     */
    BaseSortGoodsFragment saleTab;
    /**
     * 价格排序
     */
    BaseSortGoodsFragment priceTab;

    /**
     * 初始化排序view
     */
    public abstract void initSortView(View rootView);

    /**
     * viewpager 中添加 3个 fragment
     */
    public abstract void initFragment();

    /**
     * 寻找viewpager
     */
    public abstract ViewPager findViewPager(View rootView);


    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);

        // 设置切换listener
        initSortView(rootView);

        initViewPager(rootView);

    }

    /**
     * 初始化viewpager
     * 分三个pager: 综合排序  销量优先   价格排序
     */
    public void initViewPager(View view) {

        // 初始化
        vpg_goods_list = findViewPager(view);

        // The add*Tab helpers write into mAdapter, so they only work once this line has run, that
        // is, from inside initFragment.
        mAdapter = new ViewPagerAdapter<>(getChildFragmentManager());

        initFragment();

        vpg_goods_list.setAdapter(mAdapter);

    }

    public void addDefaultTab(BaseSortGoodsFragment defaultTab) {

        this.defaultTab = defaultTab;

        mAdapter.addFrag(this.defaultTab);

    }

    public void addSaleTab(BaseSortGoodsFragment saleTab) {
        this.saleTab = saleTab;

        mAdapter.addFrag(this.saleTab);
    }
    public void addPriceTab(BaseSortGoodsFragment priceTab) {
        this.priceTab = priceTab;

        mAdapter.addFrag(this.priceTab);

    }

    @Override
    public void sort(int type) {
        // Codes other than the four constants match no branch and are ignored.
        if(type==OnSortSelectedListener.TYPE_DEFAULT){

            switchDefault();
        }else if(type==OnSortSelectedListener.TYPE_SALE){

            switchSale();

        }else if(type==OnSortSelectedListener.TYPE_PRICE_DOWN||type==OnSortSelectedListener.TYPE_PRICE_UP){

            switchPrice(type);

        }
    }

    protected void switchTab(BaseSortGoodsFragment tab) {
        if(tab==null){
            return ;
        }

        // The index comes from the order of addFrag calls; switching to the page already shown is
        // skipped.
        int index = mAdapter.getIndex(tab);
        if (index == vpg_goods_list.getCurrentItem()) {
            return;
        }
        vpg_goods_list.setCurrentItem(index);

    }

    protected void switchDefault() {

        switchTab(defaultTab);

    }

    protected void switchSale() {

        switchTab(saleTab);

    }

    /**
     * Both price codes share one page; switchTab moves to it and refreshByType reloads only if the
     * code differs from the page's current one.
     */
    protected void switchPrice(int type) {
        if(priceTab==null){
            return ;
        }

        switchTab(priceTab);

        if(priceTab != null){
            priceTab.refreshByType(type);
        }

    }


}
