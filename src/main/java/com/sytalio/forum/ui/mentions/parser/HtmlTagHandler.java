/*
 * Html.fromHtml calls this for tags it does not handle itself. For user tags, it records where the
 * text starts on the opening tag and colors the text through the closing tag blue.
 */
package com.sytalio.forum.ui.mentions.parser;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

/**
 * 处理 Html 中的 &lt;user id='' name=''&gt;@昵称&lt;/user&gt; 标签：@内容显示为蓝色
 */
public class HtmlTagHandler implements Html.TagHandler {
    private static final String TAG_USER = "user";
    /**
     * -1 means no user tag is open. Only the latest opening position is kept, so nested user tags
     * are not tracked separately.
     */
    private int mStart = -1;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_USER.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            mStart = output.length();
        } else if (mStart >= 0 && mStart < output.length()) {
            output.setSpan(new ForegroundColorSpan(Color.BLUE), mStart, output.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mStart = -1;
        }
    }
}
