/*
 * Lets a view holder react when it becomes selected and when that selection ends.
 */
package com.sytalio.forum.utils.drag;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
