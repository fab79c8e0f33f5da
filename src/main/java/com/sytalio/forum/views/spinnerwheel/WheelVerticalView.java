/*
 * Concrete wheel that adds no behaviour of its own; both constructors pass straight to
 * AbstractWheel, which already lays its items out vertically.
 */
package com.sytalio.forum.views.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 竖直方向的滚轮
 */
public class WheelVerticalView extends AbstractWheel {

    public WheelVerticalView(Context context) {
        super(context);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
