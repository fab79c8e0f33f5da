/*
 * MaxLengthTextWatcher with a second length listener. Every count the base reports goes first to
 * its OnTextCountListener and then to OnLengthChangedListener, so both can be set at once.
 */
package com.sytalio.forum.views;

import android.widget.EditText;

/**
 * 限制输入长度，回调当前长度
 */
public class TextLengthWatcher extends MaxLengthTextWatcher {

    public interface OnLengthChangedListener {
        void onLengthChanged(int length);
    }

    private OnLengthChangedListener mOnLengthChangedListener;

    public TextLengthWatcher(int maxLength, EditText editText) {
        super(maxLength, editText);
    }

    public TextLengthWatcher(int maxLength, EditText editText, String tip) {
        super(maxLength, editText, tip);
    }

    public void setOnLengthChangedListener(OnLengthChangedListener listener) {
        mOnLengthChangedListener = listener;
    }

    @Override
    protected void onCount(int count) {
        // Calling super keeps the base listener working; dropping it would silence
        // setOnTextCountListener.
        super.onCount(count);
        if (mOnLengthChangedListener != null) {
            mOnLengthChangedListener.onLengthChanged(count);
        }
    }
}
