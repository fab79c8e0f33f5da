/*
 * Fragment base for a pull-to-refresh list whose data loading is left to subclasses. initViews
 * wires the pull frame with a custom header, triggers an automatic refresh, routes every pull
 * gesture to onRefresh, then attaches the adapter from createAdapter and notifies the optional
 * callback. onRefresh asks for page 1 through requestPage, which clears the refreshing flag and
 * hands the page number to the overridable onPageLoad hook.
 */
package com.sytalio.forum.views;

import android.view.View;
import android.widget.ListView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseRecyclerViewFragment<T> extends GMBaseFragment {
    protected BaseListAdapter<T> adapter;
    //下拉刷新控件
    protected PtrClassicFrameLayout ptrLayout;
    public ListView listView;
    PageLoader pageLoader;
    LoaderFactory loaderFactory;
    RefreshCallback callback;

    private boolean refreshing;

    /**
     * Shared flags are atomic so loading code running off the main thread can read and update
     * them.
     */
    protected AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * 是否被销毁
     */
    protected AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Starts at -1, before any page is requested; onRefresh sets it to 1 right after requesting
     * the first page.
     */
    protected AtomicInteger page = new AtomicInteger(-1);

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pull_to_refresh_recyclerview;
    }

    @Override
    protected void initViews(View view) {
        // The same header view is both drawn by the frame and registered as a UI handler, so it
        // receives the pull progress it displays.
        ptrLayout = (PtrClassicFrameLayout) findView(view, R.id.ptr_frame_layout);   //下拉刷新控件
        listView = (ListView) findView(view, R.id.lv_content);
        RefreshHeaderView header = new RefreshHeaderView(context);
        ptrLayout.setHeaderView(header);
        ptrLayout.addPtrUIHandler(header);
        ptrLayout.setLastUpdateTimeRelateObject(getContext());

        autoRefresh();
        loaderFactory = new LoaderFactory(context);
        pageLoader = loaderFactory.create();
        ptrLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list content cannot scroll further up, so normal
                // scrolling is not taken over.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Whatever createAdapter returns is installed, so a subclass must override it to get a
        // non-null adapter.
        adapter = createAdapter();
        listView.setAdapter(adapter);

        // Called last, once the list and its adapter are in place.
        if (callback != null) {
            callback.onReady();
        }
    }

    public void requestPage(int page) {
        refreshing = false;
        onPageLoad(page);
    }

    /**
     * Empty hook; subclasses override it to fetch the given page and fill the adapter.
     */
    protected void onPageLoad(int page) {

    }

    public void autoRefresh() {
        ptrLayout.autoRefresh();
    }

    /**
     * The default just returns the current field.
     */
    public BaseListAdapter<T> createAdapter() {
        return adapter;
    }

    public void onRefresh() {
        requestPage(1);
        page.set(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after the base teardown so pending async work can check it and skip touching views.
        destroyed.set(true);
    }

    public interface RefreshCallback {
        public void onReady();
    }
}
