/*
 * Lists the clubs the user belongs to as a pull-to-refresh list. Page requests from the base class
 * and MyClubChangeEvent posts on the default EventBus both go through loadClubs, which hands only
 * non-empty results to dealGetedData. The fragment listens on the bus from onCreate until
 * onDestroy.
 */
package com.sytalio.forum.ui.tab_club;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.event.MyClubChangeEvent;
import com.sytalio.forum.entity.club.MyClubReq;
import com.sytalio.forum.entity.club.MyClubResp;
import com.sytalio.forum.ui.tab_club.adapter.MyClubAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的小组列表
 */
public class MyClubFragment extends BasePullToRefreshListFragment<MyClubResp> {

    public static MyClubFragment newInstance() {
        return new MyClubFragment();
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // Dividers take the activity background colour, so rows show as separated by gaps rather
        // than by lines.
        listView.setDivider(new ColorDrawable(ResourceUtils.getColor(R.color.global_activity_bg)));
        listView.setDividerHeight(ResourceUtils.getDimen(R.dimen.global_common_margin_10));
    }

    @Override
    public ArrayListAdapter<MyClubResp> getListViewAdapter() {
        MyClubAdapter adapter = new MyClubAdapter(mContext);
        adapter.setMaxCount(Integer.MAX_VALUE);
        return adapter;
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        loadClubs(page);
    }

    @SuppressWarnings("unused")
    public void onEvent(MyClubChangeEvent event) {
        // Example: joining a club reloads the list from page 1 so that the new club appears.
        if (event.isAdd) {
            loadClubs(1);
        } else { // 判断列表是否只有一项
            // Clearing by hand is needed here. A reload that returns no clubs never reaches
            // dealGetedData in loadClubs, so the last item would stay visible.
            if (mAdapter.getList().size() == 1) { // 只剩一项时直接清空列表
                mAdapter.clear();
            } else { // 超过一项时，不进行删除而是直接刷新整个列表
                loadClubs(1);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadClubs(int page) {
        MyClubReq req = new MyClubReq();
        req.page = page;

        RequestManager.getInstance().request(mContext, req, new HttpCallback<MyClubResp[]>() {
            @Override
            public void onGMSuccess(MyClubResp[] result) {
                ArrayList<MyClubResp> list = (ArrayList) CollectionUtils.arrayToList(result);
                // An empty result leaves the current list untouched; only non-empty pages are
                // handed to the base class.
                if (CollectionUtils.isNotEmpty((List) list)) {
                    dealGetedData(list);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                onLoadFailed(R.drawable.ic_empty);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onLoadFinish sits in this hook, so the base class is told the load ended after a
                // success and after either kind of failure.
                onLoadFinish();
            }
        });

    }
}
