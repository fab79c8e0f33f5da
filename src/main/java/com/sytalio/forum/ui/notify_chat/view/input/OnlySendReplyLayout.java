/*
 * An input layout on BaseInputLayout whose toolbar is an OnlySendInputBar and which returns null
 * from createBottomView, so it supplies no bottom view. The one-argument and two-argument
 * constructors chain to the three-argument one with null attributes and a style of 0.
 */
package com.sytalio.forum.ui.notify_chat.view.input;

import android.content.Context;
import android.util.AttributeSet;

import com.gm.rich.view.input.BaseInputLayout;
import com.gm.rich.view.input.BaseRichEditLayout;
import com.gm.rich.view.input.InputBottomLayout;

/**
 * 仅发送布局条
 */
public class OnlySendReplyLayout extends BaseInputLayout{



    public OnlySendReplyLayout(Context context) {
        this(context, null);
    }

    public OnlySendReplyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlySendReplyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BaseRichEditLayout createToolBar() {
        // Builds a new bar with this layout's context each time it is called.
        return new OnlySendInputBar(mContext);
    }

    @Override
    public InputBottomLayout createBottomView() {
        return null;
    }
}
