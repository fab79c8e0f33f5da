/*
 * Styles a user name inside text: no underline, fake bold, and a resource color that is either
 * supplied or falls back to detail_reply_color. A tap does nothing beyond passing the event to
 * VdsAgent.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UserNameSpan extends ClickableSpan {


    /**
     * -1 marks that no color was given, and detail_reply_color is used instead.
     */
    int resColorId = -1;

    public UserNameSpan() {
    }

    public UserNameSpan(int resColorId) {
        this.resColorId = resColorId;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link color and underline first, and both are overridden below.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        if (resColorId == -1) {
            ds.setColor(ResUtil.getColor(R.color.detail_reply_color));
        } else {
            ds.setColor(ResUtil.getColor(resColorId));
        }

        ds.setFakeBoldText(true);

    }
}
