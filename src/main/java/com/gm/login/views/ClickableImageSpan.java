/*
 * Image span that also declares an onClick hook, letting ClickableMovementMethod dispatch taps on
 * the image the same way it does for ClickableSpan links.
 */
package com.gm.login.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class ClickableImageSpan extends ImageSpan {

	public ClickableImageSpan(Context context,int resourceId){
		super(context,resourceId);
	}

	public ClickableImageSpan(Drawable drawable) {
		super(drawable);
	}

	@Instrumented
	public abstract void onClick(View textView);

}
