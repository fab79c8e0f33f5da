/*
 * Span that holds a text for later retrieval through getShowText. Both update methods leave the
 * paint unchanged, so it affects neither measuring nor drawing.
 */
package com.sytalio.forum.ui.tab_club.util;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class PublishContentTextSpan extends MetricAffectingSpan {
    private String showText;        //显示的文本
    private long userId;

    public PublishContentTextSpan(String text) {
        this.showText = text;
    }

    public String getShowText() {
        return showText;
    }

    @Override
    public void updateMeasureState(TextPaint p) {
    }

    @Override
    public void updateDrawState(TextPaint p) {

    }
}
