/*
 * A clickable text span that opens the customer-service contact flow through LoginWebUtil and
 * draws its text with the colour, underline and fake-bold settings passed in. createSpan wraps a
 * StringBuilder in a SpannableString and marks one range with such a span, using the red login
 * colour with no underline or bold.
 */
package com.gm.login.views;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gm.common.utils.ResUtil;
import com.gm.login.R;
import com.gm.login.utils.LoginWebUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ServiceTextSpan extends ClickableSpan {
    private Activity context;
    private boolean isUnderLine;
    private int textColor;
    private boolean isBold;

    public ServiceTextSpan(Activity context, boolean isUnderLine, int textColor, boolean isBold) {
        this.context = context;
        this.isUnderLine = isUnderLine;
        this.textColor = textColor;
        this.textColor = textColor;
        this.isBold = isBold;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces ClickableSpan's default link underline and colour with this span's own
        // settings.
        ds.setUnderlineText(isUnderLine);
        ds.setColor(this.textColor);
        ds.setFakeBoldText(isBold);
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        LoginWebUtil.contactService(context);
    }

    /**
     * Null text gives an empty SpannableString. A reversed range is swapped, so (5, 2) becomes (2,
     * 5). A range that is still outside 0..length comes back unstyled, so setSpan is never reached
     * with bad bounds.
     */
    public static SpannableString createSpan(Activity context, StringBuilder text, int start, int end) {
        if(text == null){
            return new SpannableString("");
        }
        if (start > end) {
            int tmp = start;
            //交换start,end
            start = end;
            end = tmp;
        }
        SpannableString spanText = new SpannableString(text);
        if (start < 0 || end < 0 || end > text.length()) {
            return spanText;
        }
        spanText.setSpan(new ServiceTextSpan(context, false, ResUtil
                .getColor(R.color.login_text_red),false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }
}
