/*
 * Receives a HomePageResp array from an API request and hands it to the owning list fragment. On
 * success the array becomes an ArrayList, which is filtered through filterValid when the fragment
 * is a HomeBaseFragment and then passed to dealGetedData. A server failure calls loadNoMoreData
 * with the result model, and a network failure calls loadNoNet.
 */
package com.sytalio.forum.ui.tab_homepage;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.views.HomePullRefreshListFragment;

import java.util.ArrayList;

/**
 * 首页列表的回调：返回的条目交给列表（首页tab只保留帖子、日记、视频），失败时停止加载并提示
 */
public class HomeListCallback extends GMApiHandler<HomePageResp[]> {

    protected final HomePullRefreshListFragment mFragment;

    public HomeListCallback(HomePullRefreshListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onGMSuccess(HomePageResp[] result) {
        ArrayList<HomePageResp> list = CollectionUtil.arrayToArrayList(result);
        // Fragments that are not HomeBaseFragment receive the full list without filtering.
        if (mFragment instanceof HomeBaseFragment) {
            list = ((HomeBaseFragment) mFragment).filterValid(list);
        }
        mFragment.dealGetedData(list);
    }

    @Override
    public void onGMFail(ResultModel resultModel) {
        mFragment.loadNoMoreData(resultModel);
    }

    @Override
    public void onNetFail(ResultModel resultModel) {
        mFragment.loadNoNet();
    }
}
