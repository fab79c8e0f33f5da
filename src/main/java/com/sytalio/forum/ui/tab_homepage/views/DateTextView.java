/*
 * TextView subclass whose only addition is keeping its Context; the one-argument constructor
 * passes a null AttributeSet on to the two-argument one.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DateTextView extends TextView {
    Context context;
    public DateTextView(Context context) {
        this(context, null);
    }
    public DateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

}
