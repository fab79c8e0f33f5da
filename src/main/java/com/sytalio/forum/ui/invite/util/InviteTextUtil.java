/*
 * Colours the tail of a text, starting at its last 人 character, with the colour resource passed
 * in.
 */
package com.sytalio.forum.ui.invite.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.gm.common.utils.ResUtil;

public class InviteTextUtil {

    public static SpannableString formatContentNoClick(CharSequence cs, int colorID) {
        SpannableString spannableString = new SpannableString(cs);
        String content = cs.toString();
        // The span runs from the last 人 to the end, so in 3人已邀请 it colours 人已邀请. The text must
        // contain 人: a missing one gives -1, which setSpan rejects as a start.
        int index = content.lastIndexOf("人");
        spannableString.setSpan(new ForegroundColorSpan(ResUtil.getColor(colorID)), index, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
