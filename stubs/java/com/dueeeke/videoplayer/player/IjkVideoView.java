// Stand-in for DKVideoPlayer 2.x (not available here): the ijkplayer-based video view. There is no ijkplayer
// engine here, so a video never starts playing; the controller view is still shown over the player.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class IjkVideoView extends FrameLayout {

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;

    private String mUrl;
    private PlayerConfig mPlayerConfig = new PlayerConfig();
    private BaseVideoController mVideoController;
    private int mScreenScale = SCREEN_SCALE_DEFAULT;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setPlayerConfig(PlayerConfig config) {
        mPlayerConfig = config;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
    }

    /**
     * Empty: unlike the library, start opens no media, so the URL, config and screen scale set
     * above have no effect and isPlaying stays false.
     */
    public void start() {
    }

    public void pause() {
    }

    public void stopPlayback() {
    }

    public void release() {
    }

    public boolean isPlaying() {
        return false;
    }

    /** 没有全屏状态可退出，交给调用方处理返回键 */
    public boolean onBackPressed() {
        return false;
    }
}
