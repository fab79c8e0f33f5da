// Stand-in for the LinJ camera/album library (not available here): a video player view built on VideoView.
package com.linj.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VideoPlayerContainer extends FrameLayout {

    private final VideoView mVideoView;

    public VideoPlayerContainer(Context context) {
        this(context, null);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void playVideo(String path) throws IOException {
        if (!new File(path).exists()) {
            throw new FileNotFoundException(path);
        }
        mVideoView.setVideoPath(path);
        mVideoView.start();
    }

    public void stopPlay() {
        mVideoView.stopPlayback();
    }
}
