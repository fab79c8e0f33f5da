/*
 * Turns raw post text into styled Spanned text. LinkUtil rewrites URLs first, then Html.fromHtml
 * renders the markup and passes unknown tags to HtmlTagHandler.
 */
package com.sytalio.forum.ui.mentions.parser;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.sytalio.forum.ui.mentions.text.listener.ParserConverter;

/**
 * 转换
 */
public class Parser implements ParserConverter {

    @Override
    public Spanned convert(CharSequence charSequence) {
        // Null or empty input returns an empty span without parsing.
        if(TextUtils.isEmpty(charSequence)) return new SpannableString("");
        final String text = LinkUtil.replaceUrl(charSequence.toString());
        return Html.fromHtml(text, null, new HtmlTagHandler());
    }

}
