/*
 * Enforces a maximum length on an EditText from afterTextChanged. Overlong text is cut back to the
 * limit, the cursor moves to the end, and an optional tip is toasted. Otherwise the current length
 * goes to onCount, which subclasses may extend and which forwards to the optional count listener.
 */
package com.sytalio.forum.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.gm.common.utils.ToastUtil;

/**
 * 限制输入框最大字数：超出部分截掉并提示，每次变化回调当前字数
 */
public class MaxLengthTextWatcher implements TextWatcher {

    public interface OnTextCountListener {
        void onTextCount(int count);
    }

    private int mMaxLength;
    private EditText mEditText;
    private String mTip;
    private OnTextCountListener mOnTextCountListener;

    public MaxLengthTextWatcher(int maxLength, EditText editText) {
        this(maxLength, editText, null);
    }

    public MaxLengthTextWatcher(int maxLength, EditText editText, String tip) {
        mMaxLength = maxLength;
        mEditText = editText;
        mTip = tip;
    }

    public void setOnTextCountListener(OnTextCountListener listener) {
        mOnTextCountListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With max 10 and a paste that makes 13 characters, characters 10 to 12 are deleted. The
        // delete notifies watchers again, so the trimmed length 10 is reported by that nested
        // call, which is why this branch returns without counting.
        if (s.length() > mMaxLength) {
            // 截掉超出的部分，光标移到末尾
            s.delete(mMaxLength, s.length());
            mEditText.setSelection(s.length());
            if (!TextUtils.isEmpty(mTip)) {
                ToastUtil.show(mTip);
            }
            return;
        }
        onCount(s.length());
    }

    protected void onCount(int count) {
        if (mOnTextCountListener != null) {
            mOnTextCountListener.onTextCount(count);
        }
    }
}
