/*
 * Adds a scroll-to-top button to the paged list. The button appears when rows past index 4 are
 * visible, and a click jumps to row 0 and hides it. setupExtra runs after the views are set up,
 * and onFirstPage runs whenever page 1 is requested.
 */
package com.sytalio.forum.views.ui.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.sytalio.forum.R;

public abstract class BaseScrollTopFragment<T> extends BasePullToRefreshListFragment<T>
        implements AbsListView.OnScrollListener {


    public ImageView scrollTopButton;

    @Override
    protected int getLayoutId() {
        return R.layout.base_goods_list_fragment;
    }


    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        scrollTopButton = (ImageView) findView(contentView, R.id.iv_move_to_top);
        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps rather than scrolls; the button hides at once because no scroll-state
                // change follows the jump.
                listView.setSelection(0);
                v.setVisibility(View.GONE);

            }
        });
        // Registered through the same method as the base scrollListener.
        setOnScrollListener(this);

        setupExtra();

    }

    @Override
    protected void onPageLoaded(int page) {
        super.onPageLoaded(page);
        // Fires for pull-down refreshes as well as for the first load.
        if (page == 1) {
            onFirstPage();
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when the scroll state changes, not on every scroll tick; for example, a
        // last visible position of 5 shows the button and 4 hides it.
        if (listView.getLastVisiblePosition() > 4) {
            scrollTopButton.setVisibility(View.VISIBLE);
        } else {
            scrollTopButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    public void setupExtra() {
    }

    public void onFirstPage() {
    }
}
