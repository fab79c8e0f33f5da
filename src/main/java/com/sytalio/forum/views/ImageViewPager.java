/*
 * ViewPager whose touch handling cannot crash the app: both the intercept and the touch callbacks
 * run the base logic inside a try, and any exception is reported, logged by message and turned
 * into a false result.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gm.common.utils.LogUtil;
import com.gm.report.error.ErrorReporter;

public class ImageViewPager extends ViewPager {
    protected ImageViewPager() {
        super(null);
    }

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(event);

        } catch (Exception e) {
            ErrorReporter.report(ImageViewPager.class, e.getMessage());
            LogUtil.print(e.getMessage());
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
            ErrorReporter.report(ImageViewPager.class, e.getMessage());
            LogUtil.print(e.getMessage());
        }
        // This returns whether super consumed the event.
        return result;
    }

}
