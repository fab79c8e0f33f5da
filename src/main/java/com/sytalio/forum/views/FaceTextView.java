/*
 * Shows text with whitespace-only lines removed and, when the supportFace attribute is on, with
 * smiley codes turned into displayable content by SmilyParse. The flag is read once from the
 * FaceTextView styleable in the constructor and defaults to true.
 */
package com.sytalio.forum.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gm.lib.utils.GMStrUtil;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;

/**
 * 支持表情的TextView
 */
@SuppressLint("AppCompatCustomView")
public class FaceTextView extends TextView {

    Context mContext;

    protected boolean supportFace;  //是否支持表情

    public FaceTextView(Context context) {
        this(context, null);
    }

    public FaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FaceTextView);
        // Index 0 is the first attribute of R.styleable.FaceTextView; when XML does not set it,
        // faces are parsed.
        supportFace = a.getBoolean(0, true);
        a.recycle();

        init(context);
    }


    private void init(Context context) {
        mContext = context;
    }


    // 是否解析表情由控件自身的 supportFace 决定
    public void setContent(String desc, boolean supportFace) {
        if (this.supportFace) {
            setText(SmilyParse.getInstance().compileStringToDisply(mContext, dealRepeatSpace(desc)));
        } else {
            setText(dealRepeatSpace(desc));
        }
    }

    public void setContent(String desc) {
        // Null or empty text returns early and leaves the previously shown text unchanged.
        if (GMStrUtil.isEmpty(desc)) return;

        setContent(desc, supportFace);
    }


    private String dealRepeatSpace(String desc) {
        // Multiline mode lets ^ and $ match at every line, so a whitespace-only line ending in
        // CRLF is dropped: "a\r\n  \r\nb" becomes "a\r\nb". Lines ending in a bare \n are not
        // matched because \r\n is required.
        return desc.replaceAll("(?m)^\\s*$\r\n", "");
    }

}
