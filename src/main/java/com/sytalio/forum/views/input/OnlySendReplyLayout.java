/*
 * Reply bar with just the text input and send controls of AbstractBottomReplyLayout: both
 * extra-view hooks add nothing, and only the hint text is changed, once the layout has inflated.
 */
package com.sytalio.forum.views.input;

import android.content.Context;
import android.util.AttributeSet;

/** 只有发送栏的回复Layout */
public class OnlySendReplyLayout extends AbstractBottomReplyLayout {

    public OnlySendReplyLayout(Context context) {
        super(context);
    }

    public OnlySendReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlySendReplyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setEditTextHint("发私信");
    }

    @Override
    public void initExtraViews() {
    }

    @Override
    public void onBottomInit() {

    }
}
