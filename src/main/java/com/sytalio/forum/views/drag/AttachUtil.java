/*
 * Static checks for whether an AbsListView or RecyclerView is scrolled fully to its top. A null or
 * childless list counts as being at the top.
 */
package com.sytalio.forum.views.drag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

/**
 * 判断列表是否滚动到顶部（用于决定 DragTopLayout 是否可拖动）
 */
public class AttachUtil {

    public static boolean isAdapterViewAttach(AbsListView listView) {
        if (listView != null && listView.getChildCount() > 0) {
            // A first child that is partly scrolled above the top padding means the list is not at
            // the top.
            if (listView.getChildAt(0).getTop() < listView.getPaddingTop()) {
                return false;
            }
            return listView.getFirstVisiblePosition() == 0;
        }
        return true;
    }

    public static boolean isRecyclerViewAttach(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // For linear layouts, a first visible position above 0 answers at once. Otherwise the
            // first child must be adapter item 0 and must start at or below the top padding.
            if (layoutManager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > 0) {
                return false;
            }
            View first = recyclerView.getChildAt(0);
            return recyclerView.getChildAdapterPosition(first) == 0 && first.getTop() >= recyclerView.getPaddingTop();
        }
        return true;
    }
}
