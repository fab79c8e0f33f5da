/*
 * Switch that calls its own listener only from performClick, meaning taps or programmatic clicks.
 * Calls to setChecked from code stay silent.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮：用户点击切换后回调 OnCheckedChangedListener（代码里 setChecked 不回调）
 */
public class SwitchButton extends Switch {

    public interface OnCheckedChangedListener {
        void onCheckedChange(boolean isChecked);
    }

    private OnCheckedChangedListener mOnCheckedChangedListener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        mOnCheckedChangedListener = listener;
    }

    @Override
    public boolean performClick() {
        // The base call toggles the state first, so the listener receives the new checked value;
        // the result of super is returned unchanged.
        boolean handled = super.performClick();
        if (mOnCheckedChangedListener != null) {
            mOnCheckedChangedListener.onCheckedChange(isChecked());
        }
        return handled;
    }
}
