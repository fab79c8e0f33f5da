/*
 * Base for goods-list screens built on the pull-to-refresh list. It keeps the sort state
 * (priceSort, saleSort) for subclasses to read when they request data. It also runs a move-to-top
 * button and posts list scroll events. Loads reach subclasses only through the hooks onRefresh,
 * onViewReady and onPageLoaded: page 1 runs onRefresh then onPageLoaded, and other pages run
 * onPageLoaded alone.
 */
package com.sytalio.forum.ui.goods_list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.sytalio.forum.views.drag.ListScrollEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/**
 * 商品列表
 */
public class BaseGoodsFragment extends BasePullToRefreshListFragment<GoodsResp> {

    /**
     * Shown and hidden by ScrollListener, and hidden again when tapped.
     */
    public ImageView moveToTopView;
    /**
     * priceSort and saleSort are request parameters: 0 means unsorted, and the other values come
     * from setSortMode or setPriceSort.
     */
    public int priceSort;
    public int saleSort;

    @Override
    protected int getRootViewId() {
        return R.layout.base_goods_list_fragment;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);

        moveToTopView = (ImageView) findView(rootView, R.id.iv_move_to_top);
        moveToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Jumps straight to the first row, without a smooth scroll, and hides the button
                // itself.
                listView.setSelection(0);
                v.setVisibility(View.GONE);
            }
        });
        // The listener goes on the pull-to-refresh wrapper, while visibility is decided from the
        // inner listView's positions.
        refreshListView.setOnScrollListener(new ScrollListener());

        // Hook runs only after the move-to-top button and scroll listener exist.
        onViewReady();
    }

    @Override
    public ArrayListAdapter<GoodsResp> getListViewAdapter() {
        // Subclasses override this to supply the real adapter.
        return null;
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // Page 1 counts as a refresh, so onRefresh runs before the page is loaded.
        if (page == 1) {
            onRefresh();
        }
        onPageLoaded(page);
    }

    public void onRefresh() {
    }

    public void onViewReady() {
    }

    public void onPageLoaded(int page) {
    }

    /**
     * 设置排序
     *
     * @param sortMode
     */
    public void setSortMode(int sortMode) {

        // 0 clears both sorts, 1 sorts by sales (saleSort 2), and 2 sorts by price (priceSort 1).
        // Any other value leaves both fields as they were.
        if (sortMode == 0) {
            priceSort = 0;
            saleSort = 0;
        } else if (sortMode == 1) {
            priceSort = 0;
            saleSort = 2;
        } else if (sortMode == 2) {
            priceSort = 1;
            saleSort = 0;
        }
    }

    /**
     * 滚动时显示或隐藏回到顶部按钮，并发送滚动事件
     */
    class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Checked only when the scroll state changes. For example, a last visible position of
            // 5 shows the button, while 4 hides it.
            if (listView.getLastVisiblePosition() > 4) {
                moveToTopView.setVisibility(View.VISIBLE);
            } else {
                moveToTopView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires for every scroll callback, so listeners of ListScrollEvent get many events
            // during a fling.
            EventBus.getDefault().post(ListScrollEvent.create(view));
        }
    }


    /**
     * 设置价格排序并重新加载第一页
     *
     * @param price
     */
    public void setPriceSort(int price) {
        // Leaves saleSort untouched and calls onPageLoaded(1) directly, skipping onRequest and
        // therefore onRefresh.
        this.priceSort = price;
        onPageLoaded(1);
    }

}
