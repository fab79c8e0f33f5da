/*
 * Handles a pick in the breed dialog: the chosen index selects both the BreedResp stored as the
 * activity's breed and the label shown in tv_pet_race.
 */
package com.sytalio.forum.ui.register;

import android.content.DialogInterface;

/**
 * 完善资料页：类别对话框选中一项，记下类别并显示它的名字
 */
class BreedSelectListener implements DialogInterface.OnClickListener {

    private final PerfectInfoActivity mActivity;
    /**
     * Labels in the same order as breedList; which must be a valid index into both.
     */
    private final String[] mItems;

    BreedSelectListener(PerfectInfoActivity activity, String[] items) {
        mActivity = activity;
        mItems = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 对话框的第 i 项就是 breedList 的第 i 个
        mActivity.breed = mActivity.breedList.get(which);
        mActivity.tv_pet_race.setText(mItems[which]);
    }
}
