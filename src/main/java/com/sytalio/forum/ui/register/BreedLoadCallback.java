/*
 * Stores the fetched breeds as the activity's breedList, in server order. BreedSelectListener
 * later indexes that list by dialog position.
 */
package com.sytalio.forum.ui.register;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.pet.BreedResp;

import java.util.ArrayList;

/**
 * 完善资料页：取回宠物类别列表，点类别一栏时用
 */
class BreedLoadCallback extends GMApiHandler<BreedResp[]> {

    private final PerfectInfoActivity mActivity;

    BreedLoadCallback(PerfectInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(BreedResp[] breeds) {
        // The cast throws ClassCastException if the helper returns a List of another type.
        mActivity.breedList = (ArrayList<BreedResp>) CollectionUtil.arrayToArrayList(breeds);
    }
}
