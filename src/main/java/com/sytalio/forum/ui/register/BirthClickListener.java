/*
 * Click handler for the birthday row on PerfectInfoActivity; every click calls pickBirthDate on
 * the held activity.
 */
package com.sytalio.forum.ui.register;

import android.view.View;

/**
 * 完善资料页：点生日一栏选日期
 */
class BirthClickListener implements View.OnClickListener {

    private final PerfectInfoActivity mActivity;

    BirthClickListener(PerfectInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.pickBirthDate();
    }
}
