/*
 * Video controller that adds a center-cropped cover image filling the whole controller and exposes
 * it so callers can load the cover.
 */
package com.sytalio.forum.ui.dkplayer.widget.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * 抖音式播放控制器：只有一张封面图，视频开始前显示
 */
public class TikTokController extends BaseVideoController {
    private ImageView thumb;

    public TikTokController(Context context) {
        this(context, null);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is added as a child at full size in both directions, so it covers the
        // controller area.
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getThumb() {
        return thumb;
    }
}
