/*
 * Turns the discover reply array into a list and passes it through the fragment's filterSupported.
 * It stores the result in activities, hands the same list to dealGetedData, and then disables load
 * more. Server failures go to loadNoMoreData and network failures go to loadNoNet.
 */
package com.sytalio.forum.ui.tab_activites;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.find.DiscoverResp;

import java.util.ArrayList;

/**
 * 发现列表：只保留支持的类型，保存列表（点击时按下标取）并显示；发现只有一页，不加载更多
 */
class DiscoverCallback extends GMApiHandler<DiscoverResp[]> {

    private final ActivitiesFragment mFragment;

    DiscoverCallback(ActivitiesFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onGMSuccess(DiscoverResp[] data) {
        ArrayList<DiscoverResp> list = (ArrayList<DiscoverResp>) CollectionUtil.arrayToArrayList(data);
        // Stored before display so that the rows shown and the list that clicks index into are the
        // same filtered instance.
        mFragment.activities = mFragment.filterSupported(list);
        mFragment.dealGetedData(mFragment.activities);
        // Runs on every success, including a refresh, so load more stays off after each reply.
        mFragment.disableLoadMore();
    }

    @Override
    public void onGMFail(ResultModel result) {
        mFragment.loadNoMoreData(result);
    }

    @Override
    public void onNetFail(ResultModel result) {
        mFragment.loadNoNet();
    }
}
