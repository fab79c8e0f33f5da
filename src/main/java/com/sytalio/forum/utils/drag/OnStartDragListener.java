/*
 * Lets a caller ask for a drag to begin on a given RecyclerView view holder.
 */
package com.sytalio.forum.utils.drag;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
