/*
 * Text span whose foreground color can be changed after it is attached. updateDrawState applies
 * the current mColor to the paint on each draw, so a new color shows once the text is redrawn.
 */
package com.sytalio.forum.views;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class MutableForegroundColorSpan extends CharacterStyle implements UpdateAppearance {
    public static final String TAG = MutableForegroundColorSpan.class.getSimpleName();
    /**
     * Starts at 0, a fully transparent color, until setColor is called.
     */
    private int mColor;

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(mColor);
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }
}
