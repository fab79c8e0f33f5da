/*
 * Discover tab: a pull-to-refresh list of video categories with a FindHomeTopLayout header and a
 * footer marking the end of the list. The base fragment calls onRequest with a page number; page 1
 * also refreshes the header, and each successful response passes category_info to dealGetedData
 * and reveals the footer. After every request, whether it succeeds or not, loading by pull and by
 * scroll is turned off, so the list is filled from a single response.
 */
package com.sytalio.forum.ui.tab_find;

import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.FindVideoClassResp;
import com.sytalio.forum.entity.find.VideoClassModel;
import com.sytalio.forum.entity.find.VideoClassReq;
import com.sytalio.forum.ui.tab_find.adapter.FindMainAdapter;
import com.sytalio.forum.ui.tab_find.view.FindHomeTopLayout;
import com.sytalio.forum.views.BottomEmptyDataView;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

/**
 * 发现
 */
public class FindMainFragment extends BasePullToRefreshListFragment<VideoClassModel> {

    VideoClassReq req = new VideoClassReq();
    AbTitleBar title_bar;
    FindHomeTopLayout topLayout;
    BottomEmptyDataView bottomEmptyDataView;

    public static FindMainFragment getInstance() {
        return new FindMainFragment();
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        topLayout = FindHomeTopLayout.getView(mContext);
        listView.addHeaderView(topLayout);

        title_bar = (AbTitleBar) v(view, R.id.title_bar);

        title_bar.setTitleText(R.string.tab_activity);
    }

    @Override
    public ArrayListAdapter<VideoClassModel> getListViewAdapter() {

        // The footer is created here together with the adapter and stays hidden until a request
        // succeeds, so an empty or failed first load shows no bottom line.
        bottomEmptyDataView = BottomEmptyDataView.getView(mContext);
        bottomEmptyDataView.setText("我就是底线");
        bottomEmptyDataView.setMargin(GMViewUtil.dip2px(mContext, 15), GMViewUtil.dip2px(mContext, 15));
        listView.addFooterView(bottomEmptyDataView);
        bottomEmptyDataView.shouldShow(false);
        return new FindMainAdapter(mContext);
    }

    @Override
    protected void onRequest(final int page) {
        super.onRequest(page);

        // When page is 1, the header also reloads itself, alongside the list request.
        if (page == 1) {
            topLayout.pullRefresh();
        }
        req.httpData(mContext, new GMApiHandler<FindVideoClassResp>() {
            @Override
            public void onGMSuccess(FindVideoClassResp result) {
                dealGetedData(result.category_info);
                bottomEmptyDataView.shouldShow(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so pulling up or scrolling never asks for a
                // later page.
                refreshListView.setPullLoadEnabled(false);
                refreshListView.setScrollLoadEnabled(false);
            }
        });
    }

    @Override
    protected int getRootViewId() {
        return R.layout.find_main_fragemt;
    }


}
