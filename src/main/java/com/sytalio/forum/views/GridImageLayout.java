/*
 * Lays out up to realCount square image views in a grid of numColumns columns. The constructor
 * fixes three columns with 20 and 30 pixel spacing, switches to multi-line mode and pre-creates
 * maxLine × numColumns SimpleDraweeView children. Later setCount calls only change how many
 * children are measured and positioned, not how many exist. onMeasure derives childWidth from the
 * available width and the row count from realCount. onLayout then places the first children row by
 * row.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.LogUtil;
import com.sytalio.forum.R;

import java.util.ArrayList;

/**
 * 多图的网格显示
 */
public class GridImageLayout extends ViewGroup {

    Context mContext;
    /**
     * Read only by createChildren and onMeasure, so changing it after construction does not change
     * how many children exist.
     */
    boolean isSingleLine = true; //是否只有一排

    int realLine;
    int maxLine = 3;
    public int childWidth = 0;

    public int realCount = 0;
    ArrayList<SimpleDraweeView> views = new ArrayList<>();

    int numColumns;
    int horizontalSpacing;
    int verticalSpacing;

    public GridImageLayout(Context context) {
        this(context, null);
    }

    public GridImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);

        // These are set before createChildren, which reads isSingleLine and numColumns; changing
        // them afterwards does not re-create the nine children already added.
        realCount = 6;
        isSingleLine = false;

        numColumns = 3;
        horizontalSpacing = 20;
        verticalSpacing = 30;

        createChildren();
    }


    private void init(Context context) {
        mContext = context;
    }


    public void createChildren() {
        int count = 0;
        if (isSingleLine) {  //如果是一排
            // For example, realCount 5 with 3 columns shows 3 images.
            realCount = Math.min(realCount, numColumns);  //显示的数量就是 设定数量 与最大显示数量 的小值
            count = numColumns;
            realLine = 1;
        } else {
            // With maxLine 3 and 3 columns this adds 9 children, whatever realCount is.
            count = maxLine * numColumns;
        }

        for (int i = 0; i < count; i++) {
            SimpleDraweeView child = createChildView();
            views.add(child);
            addView(child);
        }
    }


    public void setCount(int count) {
        // Only a layout request is needed because the children already exist; the next onMeasure
        // recomputes the rows from this count.
        realCount = count;
        requestLayout();
    }

    public SimpleDraweeView createChildView() {
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        imageView.setAspectRatio(1);
        imageView.setBackgroundColor(getResources().getColor(R.color.main_theme));
        return imageView;
    }


    public LayoutParams generateChildLayoutParams() {
        LayoutParams lp;
        lp = new LayoutParams(childWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        return lp;
    }


    /**
     * No layout is requested here; the new value is used by the next measure and layout pass.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int verticalPadding =  getPaddingTop() + getPaddingBottom();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();

        // Example: width 1080, no padding, spacing 20 and 3 columns give (1080 − 40) / 3 = 346
        // pixels per square; integer division drops any remainder.
        childWidth = (widthSize - horizontalPadding - horizontalSpacing * (numColumns - 1)) / numColumns;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Every child, shown or not, gets the same width; onLayout reads this width back from
            // the params.
            child.setLayoutParams(generateChildLayoutParams());
        }
        if (realCount == 0) {
            // With nothing to show, the height collapses to the vertical padding.
            setMeasuredDimension(widthSize, verticalPadding);
        } else {
            // A single-line grid has one row (createChildren() set realLine to 1). Otherwise realLine
            // is recomputed here as realCount / numColumns, rounded up.
            if (isSingleLine) {
                setMeasuredDimension(widthSize, verticalPadding + childWidth);
            } else {
                realLine = realCount / numColumns;
                // Ceiling division: 5 images in 3 columns give 5 / 3 = 1, plus 1 for the
                // remainder, so 2 rows.
                realLine = (realCount % numColumns > 0) ? realLine + 1 : realLine;

                if(realLine > 1){
                    // The first row is childWidth tall and each further row adds verticalSpacing
                    // plus childWidth; 2 rows of 346 with spacing 30 give padding + 722.
                    int height = verticalPadding + childWidth + (childWidth + verticalSpacing) * (realLine - 1);
                    setMeasuredDimension(widthSize, height);
                }else{
                    setMeasuredDimension(widthSize, verticalPadding + childWidth);
                }

            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (realCount == 0) {
            return;
        }


        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int max = realCount;

        // realLine is 1 after single-line creation or when the last measure found one row; then at
        // most one row of children is placed.
        if(realLine == 1 ){
            max = Math.min(numColumns, realCount);
        }


        for(int i=0; i<max; i++){
            View child = getChildAt(i);
            int width = child.getLayoutParams().width;

            // Column is i % numColumns and row is i / numColumns; with width 346 and spacings 20
            // and 30, child 4 is at column 1, row 1, so left = padding + 366 and top = padding +
            // 376.
            int childLeft = paddingLeft + (horizontalSpacing + width) * (i % numColumns);
            int childTop = paddingTop + (verticalSpacing + width) * (i / numColumns);
            LogUtil.d("childLeft %s", childLeft + "");
            LogUtil.d("childTop %s", childTop + "");
            // Each child is laid out as a childWidth square, matching the square rows assumed in
            // onMeasure.
            child.layout(childLeft, childTop, childLeft + childWidth, childTop
                    + childWidth);

        }
    }
}
