/*
 * Callback contract for one list item gaining or losing active status, plus the visibility
 * threshold.
 */
package com.sytalio.forum.utils.listvisiible;

import android.view.View;

public interface OnActiveChangeListener {
    int minDeActiveVisiblePercent();

    void onActive(View activeView, int position);

    void onDeActive(View deactiveView, int position);
}
