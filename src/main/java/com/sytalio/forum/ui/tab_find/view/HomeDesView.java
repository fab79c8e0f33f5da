/*
 * TextView for a home item's description. For null or empty text it hides itself. Otherwise it
 * removes blank lines, parses the text into a SpannableStringBuilder with RichTextParser, and
 * passes that builder, the tags and this view to TagUtil.formatContent. setData only forwards to
 * bindTags.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gm.rich.parser.RichTextParser;
import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.utils.TagUtil;

import java.util.List;

/**
 * 首页描述文本的 TextView 实现
 */
public class HomeDesView extends TextView {

    Context context;

    public HomeDesView(Context context) {
        super(context);
        bindContext(context);
    }

    public HomeDesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindContext(context);
    }

    public HomeDesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindContext(context);
    }

    private void bindContext(Context context) {
        this.context = context;
        // Line spacing multiplier of 1.2 with no extra offset, applied by every constructor.
        setLineSpacing(0, 1.2f);
    }

    public void setData(List<Tags> tags, String des) {
        bindTags(tags, des);
    }

    public void bindTags(List<Tags> tags, String des) {
        // Null and "" both hide the view and skip parsing; text made only of spaces still passes
        // and is shown.
        if ("".equals(des) || des == null) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }

        SpannableStringBuilder spannableResult = RichTextParser.getInstance().parse(context, (CharSequence) removeBlankLines(des));

        // Called with this view so TagUtil applies the tag formatting to the parsed builder.
        TagUtil.getInstance().formatContent(context, tags, spannableResult, this);

    }

    //删除空行
    private String removeBlankLines(String text) {
        // In multiline mode, drops lines that hold only whitespace when they end in a CRLF pair; a
        // blank line ending in a bare \n is not matched and stays.
        return text.replaceAll("(?m)^\\s*$\r\n", "");
    }
}
