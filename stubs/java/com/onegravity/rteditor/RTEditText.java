// Stand-in for the app's fork of Android-RTEditor (not available here): an EditText holding rich text (bold spans and
// images as ImageSpans whose source is the image path), read and written as HTML.
package com.onegravity.rteditor;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.api.format.RTFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class RTEditText extends EditText {

    private boolean mUseRTFormatting;

    public RTEditText(Context context) {
        super(context);
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 打开富文本编辑，并以 html 作为初始内容 */
    public void setRichTextEditing(boolean useRTFormatting, String html) {
        mUseRTFormatting = useRTFormatting;
        setText(html == null ? "" : (useRTFormatting ? Html.fromHtml(html) : html));
    }

    /**
     * The format argument is ignored in this stub: it gives android.text.Html output with rich
     * formatting on and plain text with it off, whereas Android-RTEditor converts the text to the
     * format asked for.
     */
    public String getText(RTFormat format) {
        Editable text = getText();
        return mUseRTFormatting ? Html.toHtml(text) : text.toString();
    }

    /** 按在文中的先后顺序返回插入的图片路径 */
    public ArrayList<String> getImages() {
        final Editable text = getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        ArrayList<String> images = new ArrayList<>();
        for (ImageSpan span : spans) {
            if (span.getSource() != null) {
                images.add(span.getSource());
            }
        }
        return images;
    }
}
