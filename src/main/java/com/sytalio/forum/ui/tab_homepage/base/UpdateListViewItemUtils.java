/*
 * Redraws one row of a ListView in place by handing its on-screen child view back to the adapter's
 * getView, and skips rows that are off screen.
 */
package com.sytalio.forum.ui.tab_homepage.base;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class UpdateListViewItemUtils {
    public static void update(int listViewPosition, ListView listView, BaseAdapter adapter) {
        if (listViewPosition < 0 || listView == null || adapter == null) return;
        if (listView.getChildCount() <= 0) return;

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // Data positions exclude header rows, while ListView positions include them, so both ends
        // of the visible range are shifted by the header count before the comparison.
        int lastVisiblePosition = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
        if (listViewPosition < firstVisiblePosition - listView.getHeaderViewsCount() || listViewPosition > lastVisiblePosition)
            return;

        // Example: with 1 header and a first visible position of 3, data position 4 maps to child
        // 1 + 4 - 3 = 2.
        int position = listView.getHeaderViewsCount() + listViewPosition - firstVisiblePosition;
        if (position < 0) return;

        // 复用当前可见的子View重新绑定数据
        View convertView = listView.getChildAt(position);
        // The returned view is ignored, so the row changes only if the adapter rebinds into the
        // convertView it is given.
        adapter.getView(listViewPosition, convertView, listView);
    }
}
