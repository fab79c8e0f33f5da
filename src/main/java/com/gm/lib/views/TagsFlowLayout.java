/*
 * Lays out tag views left to right, wrapping to a new line when the next tag would pass the right
 * padding, with a fixed gap between tags and between lines. addItems inflates one view per item
 * from the layout set by setTextLayout and attaches the click listener. The check variant wraps
 * the caller's listener and keeps either plain-click or single-selection state in mCheckedView.
 * onMeasure and onLayout use the same wrap rule, so the measured height matches what gets placed.
 */
package com.gm.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 自动换行的标签布局：每个标签由 setTextLayout 的布局生成，标签的 tag 为对应的 NovelKeyWordItem
 */
public class TagsFlowLayout extends ViewGroup {

    public interface OnNovelCheckedChangedListener {
        void onChecked(View v, boolean isChecked);
    }

    private int mTextLayoutId;

    /**
     * true: 标签点击; false: 标签单选
     */
    private boolean mIsClick = true;

    /**
     * The one selected tag in single-select mode, or null; it is reset whenever items are replaced
     * or init runs.
     */
    private View mCheckedView;

    private int mSpacing;

    public TagsFlowLayout(Context context) {
        this(context, null);
    }

    public TagsFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An 8dp gap truncated to int: at density 2.75 this is 22px.
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /**
     * @param isClick true 标签点击，false 标签可选中（单选）
     */
    public void init(boolean isClick) {
        mIsClick = isClick;
        mCheckedView = null;
        removeAllViews();
    }

    public void setTextLayout(int layoutId) {
        // Must name a layout whose root is a TextView, and must be set before items are added,
        // because addItems inflates it and casts the result.
        mTextLayoutId = layoutId;
    }

    public void setItemContentAndListener(List<? extends NovelKeyWordItem> items, OnClickListener listener) {
        addItems(items, listener);
    }

    public void setItemContentAndCheckListener(List<? extends NovelKeyWordItem> items,
                                               final OnNovelCheckedChangedListener listener) {
        addItems(items, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsClick) {
                    listener.onChecked(v, true);
                    return;
                }
                // Clicking the selected tag again deselects it, and clicking another tag selects
                // that one. Only the clicked view is reported, not the one that lost selection.
                boolean isChecked = v != mCheckedView;
                mCheckedView = isChecked ? v : null;
                listener.onChecked(v, isChecked);
            }
        });
    }

    private void addItems(List<? extends NovelKeyWordItem> items, OnClickListener listener) {
        removeAllViews();
        mCheckedView = null;
        if (items == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (NovelKeyWordItem item : items) {
            // Inflated with this as parent but not attached, so the layout's own params are kept
            // for addView.
            TextView textView = (TextView) inflater.inflate(mTextLayoutId, this, false);
            textView.setText(item.title);
            textView.setTag(item);
            textView.setOnClickListener(listener);
            addView(textView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unlimited = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // lineWidth already holds the previous tags plus their gaps, so the test below checks
            // the new tag's right edge. With widths 100, 100, 100, gap 8 and maxWidth 300, the
            // third tag sees 216+100 > 300 and wraps. lineWidth > 0 keeps an over-wide tag on its
            // own line instead of wrapping before it, and an UNSPECIFIED width never wraps.
            int childWidth = child.getMeasuredWidth();
            // 放不下就换行
            if (lineWidth > 0 && !unlimited && lineWidth + childWidth > maxWidth) {
                height += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            // Drops the trailing gap; with no visible children, width and height are just the
            // padding.
            usedWidth = Math.max(usedWidth, lineWidth - mSpacing);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same test as onMeasure, with x starting at the left padding instead of 0.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + mSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
