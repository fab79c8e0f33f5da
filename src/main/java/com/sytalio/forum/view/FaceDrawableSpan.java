package com.sytalio.forum.view;

import android.content.Context;

/**
 * 表情图片的 span：图片由资源 id 取得，spacing 为图片左右留白
 */
public class FaceDrawableSpan extends com.gm.rich.view.FaceDrawableSpan {

    public FaceDrawableSpan(Context context, int resourceId) {
        super(resourceId);
    }

    public FaceDrawableSpan(Context context, int resourceId, int spacing) {
        super(resourceId, spacing);
    }
}
