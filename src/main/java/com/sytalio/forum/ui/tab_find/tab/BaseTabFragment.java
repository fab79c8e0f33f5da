/*
 * Abstract base for the follow and hot feed tabs. It builds a FindPostAdapter that is told which
 * tab it serves through tabType. It refreshes the list on login and logoff events. It defers the
 * first load until the tab first becomes visible, and it resets the base paging state when the
 * view is destroyed so a rebuilt view starts over.
 */
package com.sytalio.forum.ui.tab_find.tab;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.login.event.LoginEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.ui.tab_find.adapter.FindPostAdapter;
import com.sytalio.forum.views.dynamic.fragment.BaseDynamicFragment;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

/**
 * 关注，热门 的抽象类
 * 1.关注
 * 2.热门
 */
public abstract class BaseTabFragment extends BaseDynamicFragment<HomePageResp> {

    public int tabType;
    /**
     * Set once, the first time the tab becomes visible; it keeps later visibility changes from
     * triggering another automatic refresh.
     */
    boolean loaded = false;

    // 登录成功后，刷新列表
    public void onEvent(LoginEvent.LoginSuccess event) {
        refresh();
    }

    // 退出成功后，刷新列表
    public void onEvent(LoginEvent.Logoff event) {
        refresh();
    }

    @Override
    public BaseListAdapter<HomePageResp> createAdapter() {
        // tabType must be assigned before the adapter is created; otherwise the adapter receives
        // the default 0.
        dynamicAdapter = new FindPostAdapter(context, tabType);
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.global_activity_bg)));
        listView.setDividerHeight(ResUtil.getDimen(R.dimen.global_common_margin_10));
        return dynamicAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends any loading state and resets the inherited first-entry flag and page counter (to
        // -1), so a recreated view behaves like a first entry.
        onLoadFinish();
        isFirstIn.set(true);
        pageIndex.set(-1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!loaded && isVisibleToUser) {
            loaded = true;
            // The visibility hint can arrive before the list view exists; in that case the refresh
            // is registered as a listener to run later, otherwise it runs at once.
            if (pullToRefreshList == null) {
                setRefreshListener(new BasePullToRefreshListFragment.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        pullToRefreshList.doPullRefreshing(true, 0);
                    }
                });
            } else {
                pullToRefreshList.doPullRefreshing(true, 0);
            }
        }
    }
}
