/*
 * Receives the picked date string and writes it unchanged into the activity's tv_birth view;
 * nothing else is stored.
 */
package com.sytalio.forum.ui.register;

import com.sytalio.forum.utils.IOnBirthChangedListener;

/**
 * 完善资料页：选好的生日显示在生日一栏
 */
class BirthPickCallback implements IOnBirthChangedListener {

    private final PerfectInfoActivity mActivity;

    BirthPickCallback(PerfectInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void change(String date) {
        mActivity.tv_birth.setText(date);
    }
}
