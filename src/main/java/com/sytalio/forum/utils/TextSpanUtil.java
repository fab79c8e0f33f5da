/*
 * Builds styled text in a fluent chain. Each append() adds text to a SpannableStringBuilder, and
 * the styled overload also records each span with that text's range. buildSpan() copies the plain
 * text into a new SpannableString and applies every recorded span. getInstance() returns a fresh
 * builder on each call, so separate chains never share state.
 */
package com.sytalio.forum.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;

/**
 * 使用方法:
 * <pre class="prettyprint">
 * SpannableString span = TextSpanUtil.getInstance()
 *  .append("和你分享了一张图片")
 *   .append("高级用户",new ForegroundColorSpan(MyApp.getColor(R.color.color_2395f9)))
 *   .append("高级用户",new ForegroundColorSpan(MyApp.getColor(R.color.color_2395f9)),new UnderlineSpan())
 *   .append(stringBuilder)
 *   .buildSpan();
 * </pre>
 */
public class TextSpanUtil {
    public SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    private ArrayList<SpanModel> spanModels = new ArrayList<>();

    private TextSpanUtil() {

    }

    public static TextSpanUtil getInstance() {
        return new TextSpanUtil();
    }

    public TextSpanUtil append(String text, Object... span) {
        // start and end bracket exactly the appended text: appending "ab" after 3 existing
        // characters records the range 3 to 5 for each span passed.
        int start = stringBuilder.length();
        stringBuilder.append(text);
        int end = stringBuilder.length();
        for (Object o : span) {
            SpanModel spanModel = new SpanModel();
            spanModel.start = start;
            spanModel.end = end;
            spanModel.span = o;
            spanModels.add(spanModel);
        }
        return this;
    }

    public TextSpanUtil append(String text) {
        stringBuilder.append(text);
        return this;
    }

    public TextSpanUtil append(SpannableStringBuilder stringBuilder) {
        this.stringBuilder.append(stringBuilder);
        return this;
    }

    public SpannableString buildSpan() {
        SpannableString string = new SpannableString(stringBuilder.toString());
        // Only the spans recorded by append(text, span...) are applied here.
        for (SpanModel model : spanModels) {
            string.setSpan(model.span, model.start, model.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    public class SpanModel {
        public Object span;
        public int start;
        public int end;
    }
}
