/*
 * Spaces the cards of a two-column staggered grid: each card gets a full interval on its outer
 * side and above it, and half an interval on the side facing the other column. The constructor
 * converts the interval from dp to pixels once. getItemOffsets then reads each view's span index
 * to decide which side gets the half.
 */
package com.sytalio.forum.ui.pullLoadMoreRecyclerView;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 瀑布流两列的间距，interval 单位 dp
 */
public class StaggeredDividerItemDecorationFind extends RecyclerView.ItemDecoration {
    private int interval;

    public StaggeredDividerItemDecorationFind(Context context, int interval) {
        // The cast truncates: 10 dp at density 2.75 gives 27 px.
        this.interval = (int) (interval * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views not laid out by a StaggeredGridLayoutManager, and full-span items below, get no
        // offsets from this decoration.
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.isFullSpan()) {
            return;
        }
        // 左列右边留一半间距，右列左边留一半间距
        if (params.getSpanIndex() % 2 == 0) {
            // With 27 px, the left column gets left 27 and right 13, and the right column mirrors
            // this, so the columns are 26 px apart.
            outRect.left = interval;
            outRect.right = interval / 2;
        } else {
            outRect.left = interval / 2;
            outRect.right = interval;
        }
        // Every card gets the full interval above it, the first row included.
        outRect.top = interval;
    }
}
