/*
 * Builds text with a leading icon by turning the first of two prefixed spaces into an image.
 */
package com.sytalio.forum.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

/**
 * 文字前加图标（如问答标题前的“问”字图标）
 */
public class TextAndPictureUtil {

    public static SpannableString getText(Context context, String text, int drawableRes) {
        SpannableString spannable = new SpannableString("  " + (text == null ? "" : text));
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        // ImageSpan draws using the drawable's bounds, so they are set to its natural size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The span covers index 0 only; the second space stays as a gap before the text.
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
