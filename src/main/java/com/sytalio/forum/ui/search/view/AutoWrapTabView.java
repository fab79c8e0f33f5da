/*
 * Places children left to right and starts a new row when the next child would not fit, using the
 * same gap between items and between rows. setAdapter builds and binds every child once, up front.
 * onMeasure and onLayout repeat the same wrapping walk, so they must stay in step, or children are
 * placed differently from the size that was measured.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.forum.ui.search.adapter.AutoWrapAdapter;

/**
 * 自动换行的标签布局，子view由 AutoWrapAdapter 创建
 */
public class AutoWrapTabView extends ViewGroup {
    private int mSpacing;
    private AutoWrapAdapter mAdapter;

    public AutoWrapTabView(Context context) {
        this(context, null);
    }

    public AutoWrapTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoWrapTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp scaled by the screen density and truncated to an int. For example, density 1.5 gives
        // 12 px.
        mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(AutoWrapAdapter adapter) {
        mAdapter = adapter;
        // Old children are always discarded, so a second setAdapter call rebuilds every row. A
        // null adapter leaves the view empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Views are created and bound only here, so later changes to the adapter's data appear
        // only after setAdapter is called again.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = adapter.createView(getContext(), i);
            adapter.onBindView(view, i);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public AutoWrapAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit there is nothing to wrap against, so every child stays on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > 0 check puts a child wider than the row alone on its own row instead of
            // first producing an empty row.
            if (x > 0 && x + w > contentWidth) {
                // 换行
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            // x ends past a trailing gap, which usedWidth subtracts. For example, with
            // contentWidth 100, gap 8 and three 40-wide children, the first two sit at 0 and 48
            // (usedWidth 88). The third starts at 96, and 96+40 exceeds 100, so it wraps.
            x += w + mSpacing;
            usedWidth = Math.max(usedWidth, x - mSpacing);
            lineHeight = Math.max(lineHeight, h);
        }
        // Uses the exact parent width when one is given. Otherwise it uses the widest row plus the
        // horizontal padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        // The top of the last row plus its tallest child; no gap is added after the last row.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the width actually assigned here, which can differ from the width used in
        // onMeasure.
        int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > contentWidth) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            // Offset by the left and top padding. Rows are top-aligned, so shorter children sit at
            // the top of their row.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
