/*
 * Shows an item's description text with emoticons and tags rendered, or hides the text view when
 * there is no text. setData passes straight to setTextWithTags, which strips blank lines and
 * converts the text to a spannable. TagUtil then applies the tags and places the result in
 * descView, which HomeDesView_ fills after inflation.
 */
package com.sytalio.forum.ui.tab_homepage.views.home_item_views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.utils.TagUtil;
import com.sytalio.forum.entity.homepage.Tags;

import java.util.List;

/**
 * 逛逛描述
 */
public class HomeDesView extends LinearLayout {

    Context context;

    TextView         descView;

    public HomeDesView(Context context) {
        super(context);
        init(context);
    }

    public HomeDesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeDesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public void setData(List<Tags> tags, String content){

        setTextWithTags(tags, content);

    }

    public void setTextWithTags(List<Tags> tags, String text) {

        // Only null and the empty string hide the text; a string of just spaces is still shown.
        if (!"".equals(text) && text != null) {

            descView.setVisibility(View.VISIBLE);

            SpannableStringBuilder builder = SmilyParse.getInstance().compileStringToDisply(context, (CharSequence) removeBlankLines(text));

            TagUtil.getInstance().formatContent(context, tags, builder, descView);

        } else {
            descView.setVisibility(View.GONE);
        }
    }


    private String removeBlankLines(String ori) {

        // Removes each whitespace-only line together with its CRLF, so "a", CRLF, CRLF, "b"
        // becomes "a", CRLF, "b". Lines ending in a bare LF are left alone, because the pattern
        // requires CRLF.
        return ori.replaceAll("(?m)^\\s*$\r\n", "");

    }
}
