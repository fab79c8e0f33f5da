/*
 * Draws grid lines over a RecyclerView on the assumption that every child has the first child's
 * size. Vertical lines between columns span the full height. Horizontal lines fall on each row
 * boundary, measured from the first child's top.
 */
package com.sytalio.forum.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (parent.getChildCount() == 0) return;
        View child = parent.getChildAt(0);
        // A zero width would divide by zero below. A zero height would make the row loop run
        // forever.
        if (child.getWidth() == 0 || child.getHeight() == 0) return;

        // Integer division: a 1080 px parent with 360 px children gives 3 columns and lines at x =
        // 360 and 720.
        int spanCount = parent.getWidth() / child.getWidth();// 一行子view的个数

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ResUtil.getResources().getColor(R.color.common_divider));

        int w = child.getWidth();
        int h = child.getHeight();
        for (int i = 1; i < spanCount; i++) {
            c.drawLine(i * w, 0, i * w, parent.getHeight(), paint);
        }
        int top = child.getTop();
        // Counted from the first child's top so the lines move with scrolling. A top of -50 with h
        // = 200 gives lines at 150, 350 and so on.
        for (int j = 1; top + j * h < parent.getHeight(); j++) {
            c.drawLine(0, top + j * h, parent.getWidth(), top + j * h, paint);
        }
    }
}
