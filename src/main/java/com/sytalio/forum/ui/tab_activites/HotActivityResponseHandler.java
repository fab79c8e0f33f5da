/*
 * Stores the hot activity reply on HotFragment and passes the whole list to showItems. If the list
 * is not empty, it also passes the first item's id to checkFirstId. Failure callbacks are not
 * overridden here.
 */
package com.sytalio.forum.ui.tab_activites;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.activity.HotActivityResp;

import java.util.ArrayList;

/**
 * 热门活动：保存列表（点击时按下标取），显示前三条，并检查首条 id 是否变化
 */
class HotActivityResponseHandler extends GMApiHandler<HotActivityResp[]> {

    private final HotFragment mFragment;

    HotActivityResponseHandler(HotFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onGMSuccess(HotActivityResp[] data) {
        ArrayList<HotActivityResp> list = (ArrayList<HotActivityResp>) CollectionUtil.arrayToArrayList(data);
        mFragment.hotActivities = list;
        mFragment.showItems(list);
        // An empty reply still replaces hotActivities and calls showItems, but checkFirstId is
        // skipped.
        if (list.size() > 0) {
            mFragment.checkFirstId(list.get(0).id);
        }
    }
}
