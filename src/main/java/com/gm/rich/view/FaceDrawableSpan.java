/*
 * A text replacement span that draws one drawable in place of a range of text, centred vertically
 * on the line. getDrawable loads the image from a content URI if one is set, and otherwise from a
 * resource id. getCachedDrawable keeps the result behind a weak reference, so getSize and draw
 * share one instance until it is collected. getSize reports the drawable's width and reshapes the
 * font metrics so the line is as tall as the image.
 */
package com.gm.rich.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ReplacementSpan;
import android.util.Log;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ResUtil;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class FaceDrawableSpan extends ReplacementSpan {

	private static final String TAG = "MyDynamicDrawableSpan";
	private Uri mContentUri;
	private int mResourceId;
	/**
	 * A weak reference lets the drawable be garbage collected between layout and draw passes;
	 * getCachedDrawable reloads it when the reference comes back empty.
	 */
	private WeakReference<Drawable> mDrawableRef;
	private Drawable mDrawable;
	private int mPadding = 0;

	public FaceDrawableSpan(int resourceId) {
		mResourceId = resourceId;
	}

	public FaceDrawableSpan(int ResourceId, int mPadding) {
		mResourceId = ResourceId;
		this.mPadding = mPadding;
	}

	/**
	 * Checks three sources in order: the held mDrawable, then the decoded content URI, then the
	 * resource id. Load failures are logged and give null.
	 */
	public Drawable getDrawable() {
		Drawable drawable = null;
		if (mDrawable != null) {
			drawable = mDrawable;
		} else if (mContentUri != null) {
			Bitmap bitmap = null;
			InputStream is = null;
			try {
				is = GlobalContext.getContext().getContentResolver().openInputStream(mContentUri);
				bitmap = BitmapFactory.decodeStream(is);

				drawable = new BitmapDrawable(ResUtil.getResources(), bitmap);

				// Bounds are set to the intrinsic size because getSize and draw read width and
				// height from getBounds, not from the bitmap.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			} catch (Exception e) {
				Log.e("sms", "Failed to loaded content " + mContentUri, e);
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					Log.e("is", "Failed to close ");
				}
			}
		} else {
			try {
				drawable = ResUtil.getResources().getDrawable(mResourceId);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			} catch (Exception e) {
				Log.e("sms", "Unable to find resource: " + mResourceId);
			}
		}

		return drawable;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getCachedDrawable();
		Rect bounds = d.getBounds();

		if (fm != null) {
			Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
			int ih = pfm.bottom - pfm.top;
			int dh = bounds.bottom - bounds.top;
			// center the drawable vertically around the text line height
			int ch = (dh / 2) - ih / 2;
			fm.ascent = fm.top = -(dh / 2) - ih / 2;
			fm.descent = fm.bottom = ch;
		}

		// Width is bounds.right because getDrawable always places the left edge at 0.
		return bounds.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getCachedDrawable();
		canvas.save();

		int drawableHeight = b.getBounds().bottom;
		// Centres the drawable between the line's top and bottom. Example: top 0, bottom 50 and a
		// 30px drawable give transY = 10.
		int transY = top + (bottom - top - drawableHeight) / 2;

		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();

	}

	private Drawable getCachedDrawable() {
		WeakReference<Drawable> wr = mDrawableRef;
		Drawable d = null;

		if (wr != null)
			d = wr.get();

		// This path also runs on the first call, when no reference exists yet.
		if (d == null) {
			d = getDrawable();
			mDrawableRef = new WeakReference<Drawable>(d);
		}

		return d;
	}

}
