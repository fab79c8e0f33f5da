/*
 * Base FrameLayout for home feed items that draws the theme's borderless selectable-item
 * background as its foreground, so touch feedback appears over the item's children.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sytalio.forum.R;

public class MainItemParentView extends FrameLayout {
    public MainItemParentView(Context context) {
        super(context);
        initView(context);
    }

    public MainItemParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainItemParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The drawable is read before recycle hands the TypedArray back; all three constructors
        // run this.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        setForeground(drawable);
    }
}
