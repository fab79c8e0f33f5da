/*
 * Plain ViewHolder that wraps a given view, such as a header view.
 */
package com.sytalio.forum.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleHeaderHolder extends RecyclerView.ViewHolder {

    public RecycleHeaderHolder(View view) {
        super(view);
    }
}
