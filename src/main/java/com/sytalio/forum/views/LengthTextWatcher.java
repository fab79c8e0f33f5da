/*
 * A MaxLengthTextWatcher subclass that forwards its limit, EditText and tip unchanged and adds
 * nothing.
 */
package com.sytalio.forum.views;

import android.widget.EditText;

/**
 * 限制输入长度，超出时提示
 */
public class LengthTextWatcher extends MaxLengthTextWatcher {

    public LengthTextWatcher(int maxLength, EditText editText, String tip) {
        super(maxLength, editText, tip);
    }
}
