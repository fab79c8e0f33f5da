/*
 * A FrameLayout base that gives each instance the theme's borderless selectable-item drawable as
 * its foreground, so touch feedback is drawn over its content; all three constructors apply it
 * after the superclass constructor has run.
 */
package com.sytalio.forum.ui.tab_homepage.views.main_item_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sytalio.forum.R;

public class MainItemParentView extends FrameLayout {

    public MainItemParentView(Context context) {
        super(context);
        applyForeground(context);
    }

    public MainItemParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyForeground(context);

    }

    public MainItemParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyForeground(context);
    }

    private void applyForeground(Context context) {
        // The attribute is resolved against the given context's theme, and the array is recycled
        // once its single drawable has been read.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        setForeground(drawable);
    }
}
