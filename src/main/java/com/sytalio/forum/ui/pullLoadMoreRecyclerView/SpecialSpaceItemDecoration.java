/*
 * Gives every RecyclerView item an equal margin of half of space on all four sides. Two neighbours
 * therefore end up a whole space apart, while the list's outer edge gets only half.
 */
package com.sytalio.forum.ui.pullLoadMoreRecyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个item四周留 space 像素的一半间距
 */
public class SpecialSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpecialSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: a space of 15 gives 7 on each side, so neighbours end up 14 px apart.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.top = space / 2;
        outRect.bottom = space / 2;
    }
}
