/*
 * A click handler for face buttons that looks up the face name by the index stored in the view's
 * tag and passes it to the layout's listener.
 */
package com.sytalio.forum.views;

import android.view.View;

import com.sytalio.forum.utils.FaceManager;

/**
 * 表情按钮的点击：按 tag 中的序号取表情名，交给面板的 OnFaceSelectListener
 */
class FaceItemClickListener implements View.OnClickListener {

    private final SendBottomFaceLayout faceLayout;

    FaceItemClickListener(SendBottomFaceLayout faceLayout) {
        this.faceLayout = faceLayout;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold an Integer index into FaceManager.faceNames; the index is also passed
        // on as position.
        int position = (Integer) view.getTag();
        if (faceLayout.listener != null) {
            faceLayout.listener.onFaceSelected(FaceManager.faceNames[position], position);
        }
    }
}
