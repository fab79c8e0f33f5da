/*
 * Turns text into a SpannableStringBuilder with smiley codes shown as images, delegating to
 * SmilyParse through a lazily created single instance.
 */
package com.gm.rich.parser;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.gm.common.context.GlobalContext;
import com.gm.rich.utils.SmilyParse;

/**
 * 富文本解析：把文本中的表情代码显示为表情图片
 */
public class RichTextParser {
    private static RichTextParser sInstance;

    public static RichTextParser getInstance() {
        if (sInstance == null) {
            sInstance = new RichTextParser();
        }
        return sInstance;
    }

    public SpannableStringBuilder parse(Context context, CharSequence text) {
        if (text == null) {
            // Null becomes empty text, so the parser always gets a CharSequence.
            text = "";
        }
        return SmilyParse.getInstance().compileStringToDisply(context, text);
    }

    public SpannableStringBuilder parse(CharSequence text) {
        // Uses GlobalContext's context, which is set when the application starts.
        return parse(GlobalContext.getContext(), text);
    }
}
