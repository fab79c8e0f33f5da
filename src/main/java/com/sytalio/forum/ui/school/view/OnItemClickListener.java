/*
 * Callback reporting a clicked item by its position and view.
 */
package com.sytalio.forum.ui.school.view;

import android.view.View;

public interface OnItemClickListener {
    public void onClick(int position, View v);
}
