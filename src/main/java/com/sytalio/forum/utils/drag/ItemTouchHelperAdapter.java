/*
 * Lets an adapter handle an item's dismissal at a position, or its move between two positions,
 * which returns a boolean.
 */
package com.sytalio.forum.utils.drag;

public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
