/*
 * An EditText that tracks mention ranges in a FormatRangeManager. A TextWatcher shifts or drops
 * ranges as the text is edited, and onSelectionChanged moves the caret out of a mention. insert
 * either tags existing text or inserts new text at the caret, then registers the range and colors
 * it. getFormatCharSequence gives the plain text to the manager, which substitutes each range's
 * format data.
 */
package com.sytalio.forum.ui.mentions.edit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.sytalio.forum.ui.mentions.edit.listener.InsertData;
import com.sytalio.forum.ui.mentions.edit.util.FormatRangeManager;
import com.sytalio.forum.ui.mentions.model.FormatRange;
import com.sytalio.forum.ui.mentions.model.Range;

/**
 * 支持@用户的输入框：@内容作为整体，提交时通过 getFormatCharSequence 转成格式化文本
 */
public class MentionEditText extends AppCompatEditText {
    /**
     * 已有文字 [start, end) 标记为@内容
     */
    public static final int TYPE_MARK = 0;
    /**
     * 在光标处插入@内容
     */
    public static final int TYPE_INSERT = 1;

    /**
     * Holds every mention range as character offsets into the current text, so it must see every
     * text change.
     */
    private FormatRangeManager mRangeManager = new FormatRangeManager();

    public MentionEditText(Context context) {
        this(context, null);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mRangeManager != null) {
                    // Android's values are passed through unchanged: before characters at start
                    // were replaced by count characters.
                    mRangeManager.onTextChanged(start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标不能停在@内容中间
        if (mRangeManager == null) {
            return;
        }
        Range range = mRangeManager.getRangeOfClosestMentionString(selStart, selEnd);
        // Only a collapsed caret is moved; a real selection is left alone. For example, with a
        // mention at [3, 8) and the caret at 4, (4-3)-(8-4) = -3 is below 0, so the caret jumps to
        // 3.
        if (range != null && selStart == selEnd) {
            setSelection(range.getAnchorPosition(selStart));
        }
    }

    /**
     * @param type TYPE_MARK：把已有的 [start, end) 标为@内容；TYPE_INSERT：在光标处插入
     */
    public void insert(InsertData insertData, int start, int end, int type) {
        if (insertData == null) {
            return;
        }
        Editable editable = getText();
        if (type == TYPE_INSERT) {
            CharSequence text = insertData.charSequence();
            // With no selection, getSelectionStart gives -1, so insertion falls back to offset 0.
            // For TYPE_INSERT, the start and end arguments are replaced.
            start = Math.max(getSelectionStart(), 0);
            // This insert fires the TextWatcher, so existing ranges after start are shifted before
            // the new range is added.
            editable.insert(start, text);
            end = start + text.length();
            setSelection(end);
        }
        // Rejects empty or out-of-bounds ranges, for example TYPE_MARK with start 5 and end 5, or
        // inserted text of length 0.
        if (start < 0 || end > editable.length() || start >= end) {
            return;
        }
        FormatRange range = new FormatRange(start, end);
        range.setConvert(insertData.formatData());
        mRangeManager.add(range);
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the mention from taking its
        // color.
        editable.setSpan(new ForegroundColorSpan(insertData.color()), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 把@内容替换为格式化文本后的全文
     */
    public CharSequence getFormatCharSequence() {
        // Passes a plain String, so spans are dropped and only the manager's ranges decide what
        // gets replaced.
        return mRangeManager.getFormatCharSequence(getText().toString());
    }

    public void clearRanges() {
        // Only the tracked ranges are cleared; color spans already set on the text remain.
        mRangeManager.clear();
    }
}
