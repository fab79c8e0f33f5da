/*
 * Callbacks that BaseFragment sends to each subscriber; the visibility and hidden callbacks pass
 * only the fragment, so state must be read from it.
 */
package com.gm.ui.utils;

import android.support.v4.app.Fragment;

public interface IFragmentLife {

    void setUserVisibleHint(Fragment fragment);

    void onPause(Fragment fragment);

    void onCreate(Fragment fragment);

    void onResume(Fragment fragment);

    void onStart(Fragment fragment);

    void onStop(Fragment fragment);

    void onDestroy(Fragment fragment);


    void onHiddenChanged(Fragment fragment);

}
