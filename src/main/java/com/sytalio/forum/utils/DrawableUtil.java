/*
 * Builds state-based selector drawables and wraps bitmaps or image files as drawables; the Bitmap
 * and file variants funnel into bitmap2Drawable.
 */
package com.sytalio.forum.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.gm.lib.utils.GMImageUtil;

import java.io.File;

public class DrawableUtil {
    public static StateListDrawable getSelector(Drawable normal, Drawable pressed) {

        // StateListDrawable uses the first state set that matches, so the pressed drawable wins
        // for selected, checked or pressed. The empty set added last is the fallback; adding it
        // first would hide the others.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_selected}, pressed);
        sld.addState(new int[]{android.R.attr.state_checked}, pressed);
        sld.addState(new int[]{android.R.attr.state_pressed}, pressed);

        sld.addState(new int[]{}, normal);

        return sld;
    }

    public static StateListDrawable getSelector(Bitmap normal, Bitmap pressed) {
        return getSelector(bitmap2Drawable(normal), bitmap2Drawable(pressed));
    }

    public static Drawable bitmap2Drawable(Bitmap mBitmap) {
        // The system Resources, not the app's, set the drawable's target density.
        return new BitmapDrawable(Resources.getSystem(), mBitmap);
    }

    public static Drawable file2Drawable(String path) {
        File f = new File(path);
        return bitmap2Drawable(GMImageUtil.originalImg(f));

    }
}
