/*
 * Fills a list tab with travel items that are fetched through one reusable request object and
 * paged by the `created` value of the first and last loaded items. Refresh and next-page each
 * store a time cursor on the request before calling the base method. The request's success
 * callback drops null and unsupported items and passes the rest to onLoadData. A header view and a
 * hidden footer view are attached when the adapter is built, and login or logoff events reload the
 * list.
 */
package com.sytalio.forum.ui.tab_homepage.travel;

import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.gm.login.event.LoginEvent;
import com.sytalio.forum.entity.homepage.HomeTravelModel;
import com.sytalio.forum.entity.homepage.HomeTravelReq;
import com.sytalio.forum.ui.tab_homepage.base.HomeMainTabBaseFragment;
import com.sytalio.forum.ui.tab_homepage.travel.adapter.HomeTravelAdapter;
import com.sytalio.forum.ui.tab_homepage.travel.view.HomeTravelHeaderView;
import com.sytalio.forum.views.BottomEmptyDataView;

import java.util.ArrayList;

public class HomeTravelFragment extends HomeMainTabBaseFragment<HomeTravelModel> {

    /**
     * Shared by refresh and paging; whichever cursor was set last is what the next httpData call
     * carries.
     */
    HomeTravelReq homeTravelReq = new HomeTravelReq();

    public static HomeTravelFragment getInstance() {
        return new HomeTravelFragment();
    }

    HomeTravelHeaderView homeTravelHeaderView;

    BottomEmptyDataView bottomEmptyDataView;

    /**
     * The header and footer are added to the list here, before the adapter is returned, and the
     * footer starts hidden.
     */
    public ArrayListAdapter<HomeTravelModel> getListViewAdapter() {
        homeTravelHeaderView = HomeTravelHeaderView.getView(mContext);
        listView.addHeaderView(homeTravelHeaderView);

        bottomEmptyDataView = BottomEmptyDataView.getView(mContext);
        listView.addFooterView(bottomEmptyDataView);
        bottomEmptyDataView.shouldShow(false);

        return new HomeTravelAdapter(mContext);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        exceptionHandlingLayout.setMinContentHeight(GMViewUtil.dip2px(mContext, 400.0F));
    }

    @Override
    public void onRefresh() {
        // The refresh cursor is the first item's created value, or 0 when nothing is loaded yet.
        homeTravelReq.setRefresh(getFirstTime());
        super.onRefresh();
    }

    @Override
    protected void loadNextPage() {
        // The paging cursor is the last item's created value; with three items it is item 2's
        // created.
        homeTravelReq.setLoadNextPage(getLastTime());
        super.loadNextPage();
    }

    protected void onRequest(int requestCount) {
        super.onRequest(requestCount);

        homeTravelReq.httpData(mContext, new GMApiHandler<HomeTravelModel[]>() {
            @Override
            public void onGMSuccess(HomeTravelModel[] homeTravelModels) {
                ArrayList<HomeTravelModel> arrayList = new ArrayList<>();
                for (HomeTravelModel homeTravelModel : homeTravelModels) {
                    // Null or unsupported entries are skipped, so a response of 10 items with 3
                    // unsupported loads 7, and a response of only unsupported items loads an empty
                    // list.
                    if (homeTravelModel != null && homeTravelModel.isSupport()) {
                        arrayList.add(homeTravelModel);
                    }
                }
                onLoadData(arrayList);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                onLoadGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                onLoadNetFail(resultModel);
            }
        });
    }

    @Override
    public int getFirstTime() {
        int haveCount = getHaveCount();
        // A count of zero or less returns 0, so getItem(0) is never called on an empty adapter.
        if (haveCount <= 0) return 0;
        return mAdapter.getItem(0).created;
    }

    @Override
    public int getLastTime() {
        int haveCount = getHaveCount();
        if (haveCount <= 0) return 0;
        return mAdapter.getItem(haveCount - 1).created;
    }

    @Override
    public void onRefreshHeader() {
        super.onRefreshHeader();
        homeTravelHeaderView.refresh();
    }

    //////// 监听登陆（登陆后刷新页面）////////
    public void onEvent(LoginEvent.LoginSuccess event) {
        onRefresh();
    }

    public void onEvent(LoginEvent.Logoff event) {
        // The adapter is emptied before reloading, so the previous items are gone before the
        // refresh starts.
        mAdapter.clearData();
        onRefresh();
    }
}
