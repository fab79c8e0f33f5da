/*
 * Post-detail reply bar that, after inflation, turns on the face and picture selectors, sets the
 * hint and caps picture selection at eight images.
 */
package com.sytalio.forum.views.input;

import android.content.Context;
import android.util.AttributeSet;

/** 帖子详情页回复Layout */
public class PostDetailReplyLayout extends AbstractBottomReplyLayout {

    public PostDetailReplyLayout(Context context) {
        super(context);
    }

    public PostDetailReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostDetailReplyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initFaceSelect();
        initPictureSelect(true);
        setEditTextHint("回复楼主");
        setMaxImageCount(8);
    }

    @Override
    public void initExtraViews() {
        // The face selector sits inside the edit container here, not in the input bar.
        editContainer.addView(faceSelectView, defaultParams);
    }

    @Override
    public void onBottomInit() {
        // Index 0 puts the picture selector before the input bar's other children.
        inputBar.addView(pictureSelectView, 0, defaultParams);
    }
}
