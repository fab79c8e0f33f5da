/*
 * Pull-to-refresh list fragment with a floating back-to-top button. setupViews wires the button,
 * registers the fragment as its own scroll listener and calls the addHeader hook. Each
 * scroll-state change shows or hides the button, and a page-1 request also calls refreshHeader.
 * Subclasses supply the adapter and may override addHeader and refreshHeader, which are empty
 * here.
 */
package com.sytalio.forum.views.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class BaseScrollTopFragment<T> extends BasePullToRefreshListFragment<T> implements AbsListView.OnScrollListener{

    public ImageView iv_move_to_top;

    @Override
    protected int getRootViewId() {
        return R.layout.base_goods_list_fragment;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        iv_move_to_top = (ImageView)v(view, R.id.iv_move_to_top);
        iv_move_to_top.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Jumps straight to row 0 without smooth scrolling, then hides the button because
                // the top is now showing.
                listView.setSelection(0);
                v.setVisibility(View.GONE);
            }
        });

        addOnScrollListener(this);
        addHeader();
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);

        // Page 1 is the start of the list, so the header is refreshed there and not when later
        // pages are requested.
        if(page == 1) refreshHeader();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when the scroll state changes, not on every scroll frame. For example, a
        // last visible row of 5 shows the button and a last visible row of 4 hides it.
        if(listView.getLastVisiblePosition() > 4){
            iv_move_to_top.setVisibility(View.VISIBLE);
        }else{
            iv_move_to_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public abstract ArrayListAdapter<T> getListViewAdapter();

    /**
     * 如果子类需要添加listView头部，复写addHeader方法
     */
    public void addHeader() {

    }

    public void refreshHeader() {

    }
}
