/*
 * Shows a feed of MomentsModel items below a header of recommended users. All requests go through
 * one MomentsReq, whose refresh and next-page modes are keyed by the created times of the first
 * and last listed items. wellUsers carries the header's users across view recreation:
 * onDestroyView saves them and onRefreshHeader hands a copy to the new header. Login and logoff
 * events reset the list and swap the ListView between the feed adapter and the exception adapter.
 */
package com.sytalio.forum.ui.tab_homepage.focus;

import android.graphics.drawable.ColorDrawable;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.FocusRecommendUsersModel;
import com.sytalio.forum.entity.homepage.MomentsModel;
import com.sytalio.forum.entity.homepage.MomentsReq;
import com.sytalio.forum.ui.tab_homepage.focus.adapter.HomeFocusAdapter;
import com.sytalio.forum.ui.tab_homepage.focus.view.FocusHeaderView;

import java.util.ArrayList;

public class HomeFocusFragment extends BaseFocusFragment {

    public static HomeFocusFragment getInstance() {
        return new HomeFocusFragment();
    }

    FocusHeaderView headerView;
    MomentsReq momentsReq = new MomentsReq();
    ArrayList<FocusRecommendUsersModel> wellUsers = new ArrayList<FocusRecommendUsersModel>();

    @Override
    public ArrayListAdapter<MomentsModel> getListViewAdapter() {
        // A new header is made and added on each call; headerView holds the one most recently
        // added.
        headerView = FocusHeaderView.getView(mContext);
        listView.addHeaderView(headerView);

        return new HomeFocusAdapter(mContext);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        // Uses a transparent selector while the error view is shown; dealGetedData restores the
        // normal selector once data arrives.
        listView.setSelector(new ColorDrawable(ResUtil.getColor(R.color.trans)));
    }

    @Override
    protected void dealGetedData(ArrayList<MomentsModel> list) {
        super.dealGetedData(list);
        listView.setSelector(R.drawable.selector_titlebar_button);
    }

    @Override
    public void onRefresh() {
        // A refresh is keyed on the newest listed item's created time. With items created at 1500,
        // 1400 and 1300 the request uses 1500, and it uses 0 when the list is empty.
        momentsReq.setRefresh(getFirstTime());
        super.onRefresh();
    }

    @Override
    public int getFirstTime() {
        if (getHaveCount() <= 0) {
            return 0;
        }

        return mAdapter.getItem(0).created;
    }

    @Override
    public int getLastTime() {
        int count = getHaveCount();
        if (count <= 0) {
            return 0;
        }

        return mAdapter.getItem(count - 1).created;
    }

    @Override
    protected void loadNextPage() {
        // The next page is keyed on the oldest listed item's created time, 1300 in the example
        // above.
        momentsReq.setLoadNextPage(getLastTime());
        super.loadNextPage();
    }

    @Override
    public void onRefreshHeader() {
        super.onRefreshHeader();
        // Users saved in onDestroyView are restored once, as a clone, and then cleared, so later
        // refreshes reload the header instead.
        if (CollectionUtil.isListMoreOne(wellUsers)) {
            headerView.setFocusUsers((ArrayList<FocusRecommendUsersModel>) wellUsers.clone());
            wellUsers.clear();
        } else {
            headerView.refresh();
        }
    }

    @Override
    public boolean isRefresh() {
        return momentsReq.isRefresh();
    }


    @Override
    protected void onRequest(final int pageIndex) {
        super.onRequest(pageIndex);

        // Checked after super.onRequest, so a logged-out user gets the login prompt and no request
        // is sent.
        if (!LoginUtil.checkLoginNoJump()) {
            onNotLogin();
            return;
        }
        momentsReq.httpData(mContext, new GMApiHandler<MomentsModel[]>() {
            @Override
            public void onGMSuccess(MomentsModel[] models) {
                ArrayList<MomentsModel> list = new ArrayList<>();
                // Drops null and unsupported entries before they reach the adapter; an empty
                // result still goes to onLoadData.
                for (MomentsModel m : models) {
                    if (m == null || !m.isSupport()) continue;
                    list.add(m);
                }
                onLoadData(list);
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
    public void onLoadGMFail(ResultModel resultModel) {
        // Login state is checked first, so a logged-out user sees the login prompt whatever the
        // error code. Code 11112 leads to the no-data prompt only when the list is empty.
        if (!LoginUtil.checkLoginNoJump()) {
            onNotLogin();
        } else if (resultModel.code == 11112 && mAdapter != null && mAdapter.getCount() == 0) {     // 没有数据
            onNoData();
        } else {
            super.onLoadGMFail(resultModel);
        }
    }

    public void onEvent(LoginEvent.LoginSuccess loginSuccess) {
        mAdapter.clearData();
        // Reattaches the feed adapter that a logoff replaced with exceptionAdapter, then reloads
        // from the start.
        listView.setAdapter(mAdapter);
        onRefresh();
    }

    public void onEvent(LoginEvent.Logoff logoff) {
        mAdapter.clearData();
        wellUsers.clear();
        // Shows the exception adapter in place of the feed while logged out.
        listView.setAdapter(exceptionAdapter);

        if (headerView != null) {
            headerView.refresh();
        }
        onNotLogin();
    }

    @Override
    public void onDestroyView() {
        if (headerView != null) {
            // Saves the header's users so onRefreshHeader can hand them to the next header.
            wellUsers = headerView.getFocusUsers();
        }
        super.onDestroyView();
    }

}
