/*
 * No-op implementation of every IFragmentLife callback, so a subscriber overrides only the ones it
 * needs, as UmengFragmentLife does with onResume and onPause.
 */
package com.gm.ui.utils;

import android.support.v4.app.Fragment;

public class AbsFragmentLife implements IFragmentLife {
    @Override
    public void onCreate(Fragment fragment) {

    }

    @Override
    public void onDestroy(Fragment fragment) {

    }

    @Override
    public void onPause(Fragment fragment) {

    }

    @Override
    public void onResume(Fragment fragment) {

    }

    @Override
    public void onStart(Fragment fragment) {

    }

    @Override
    public void onStop(Fragment fragment) {

    }

    @Override
    public void setUserVisibleHint(Fragment fragment) {

    }

    @Override
    public void onHiddenChanged(Fragment fragment) {

    }
}
