/*
 * A concrete reply bar that puts the face toggle inside the input box after the text field, and
 * the picture toggle at the toolbar's left edge. Both toggles use the shared 5dp-margin params.
 */
package com.sytalio.forum.ui.tab_club.view.input;

import android.content.Context;
import android.util.AttributeSet;

public class PostDetailReplyLayout extends AbstractBottomReplyLayout {
    public PostDetailReplyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PostDetailReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostDetailReplyLayout(Context context) {
        super(context);
    }

    @Override
    public void attachFaceButton() {
        editBg.addView(faceCheckBox, layoutParams);
    }

    @Override
    public void attachPictureButton() {
        toolBar.addView(pictureCheckBox, 0, layoutParams);
    }
}
