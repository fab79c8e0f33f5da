/*
 * Draws an image in place of a run of text, sized to the height of the current font line.
 * getDrawable builds the image from mDrawable, a content Uri or the resource id, in that order,
 * and gives it bounds of its intrinsic width by the line height. getSize reports that width to the
 * text layout, and draw paints a copy held through a weak reference, shifted down by a quarter of
 * the spare vertical space.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ReplacementSpan;
import android.util.Log;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ResUtil;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class OwnerDrawableSpan extends ReplacementSpan {
    private static final String TAG = "MyDynamicDrawableSpan";
    private Drawable mDrawable;
    private int mResourceId;
    private int mPadding = 0;
    private Uri mContentUri;
    private WeakReference<Drawable> mDrawableRef;

    public OwnerDrawableSpan(int resourceId) {
        mResourceId = resourceId;
    }

    public OwnerDrawableSpan(int resourceId, int padding) {
        mResourceId = resourceId;
        mPadding = padding;
    }

    /**
     * Line height is descent minus ascent, so with ascent -28 and descent 8 the image gets 36 px
     * of height while keeping its own intrinsic width. Returns null if the Uri or resource cannot
     * be loaded; the error is only logged.
     */
    public Drawable getDrawable(Paint paint) {
        Drawable drawable = null;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int realHeight = fm.descent - fm.ascent;

        if (mDrawable != null) {
            drawable = mDrawable;
        } else if (mContentUri != null) {
            // Check if uri has been specified instead
            Bitmap bitmap = null;
            try {
                InputStream is = GlobalContext.getContext().getContentResolver()
                        .openInputStream(mContentUri);

                bitmap = BitmapFactory.decodeStream(is);
                drawable = new BitmapDrawable(ResUtil.getResources(), bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), realHeight);
                is.close();
            } catch (Exception e) {
                Log.e("sms", "Failed to loaded content " + mContentUri, e);
            }
        } else {
            try {
                drawable = ResUtil.getResources().getDrawable(mResourceId);

                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), realHeight);
            } catch (Exception e) {
                Log.e("sms", "Unable to find resource: " + mResourceId);
            }
        }

        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Measures with a freshly loaded drawable rather than the cached one, and returns the
        // right edge of the bounds that getDrawable set.
        Drawable d = getDrawable(paint);


        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {

        Drawable b = getCachedDrawable(paint);
        canvas.save();

        // With top 0, bottom 40 and an image 24 px tall, the spare 16 px divided by 4 puts the
        // image 4 px below the line top.
        int transY = top + (bottom - top - b.getBounds().bottom) / 4;
        //修改底部padding 4

        canvas.translate(x, transY);

        b.draw(canvas);
        canvas.restore();
    }

    /**
     * The weak reference lets the drawable be collected between draws; when that has happened, the
     * next draw reloads it through getDrawable and stores a new reference.
     */
    private Drawable getCachedDrawable(Paint p) {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable(p);

            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
