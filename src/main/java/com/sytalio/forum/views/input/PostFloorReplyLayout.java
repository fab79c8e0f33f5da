/*
 * Floor reply bar that turns on only the face selector after inflation, setting no hint and no
 * picture selector of its own.
 */
package com.sytalio.forum.views.input;

import android.content.Context;
import android.util.AttributeSet;

/** 楼层回复Layout */
public class PostFloorReplyLayout extends AbstractBottomReplyLayout {

    public PostFloorReplyLayout(Context context) {
        super(context);
    }

    public PostFloorReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostFloorReplyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initFaceSelect();
    }

    @Override
    public void initExtraViews() {
        // Index 0 places the face selector ahead of the other input bar children, unlike the
        // post-detail bar, which puts it in the edit container.
        inputBar.addView(faceSelectView, 0, defaultParams);
    }

    @Override
    public void onBottomInit() {

    }
}
