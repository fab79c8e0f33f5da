/*
 * Draws divider lines between the cells of a grid, sizing every cell from the first child.
 */
package com.sytalio.forum.ui.auth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;

public class LineGridView extends NoScrollGridView {
    public LineGridView(Context context) {
        super(context);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no children, or a child not yet laid out, only the normal drawing happens, which
        // also avoids dividing by zero below.
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        if (child.getWidth() == 0 || child.getHeight() == 0) {
            return;
        }
        // Counts whole cells that fit: a 300-pixel-wide grid with 100-pixel cells gives 3 columns
        // and lines at x = 100 and 200.
        int columnCount = getWidth() / child.getWidth();
        int rowCount = getHeight() / child.getHeight();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.common_divider));
        int cellWidth = child.getWidth();
        int cellHeight = child.getHeight();
        // Starting at 1 skips the outer edge, so only interior lines are drawn.
        for (int i = 1; i < columnCount; i++) {
            int x = i * cellWidth;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (int i = 1; i < rowCount; i++) {
            int y = i * cellHeight;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }
}
