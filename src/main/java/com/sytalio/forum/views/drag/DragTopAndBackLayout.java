/*
 * DragTopLayout variant that exposes the protected mCaptureTop flag, so drags that start on the
 * top view move the content view through the parent's tryCaptureView.
 */
package com.sytalio.forum.views.drag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 顶部视图也可拖动内容的 DragTopLayout（店铺页）
 */
public class DragTopAndBackLayout extends DragTopLayout {

    public DragTopAndBackLayout(Context context) {
        super(context);
    }

    public DragTopAndBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 顶部视图铺满且列表在顶部时，在顶部视图上拖动也带动内容
     */
    public void setCaptureTop(boolean captureTop) {
        mCaptureTop = captureTop;
    }
}
