/*
 * Shows one video on its own screen and plays it as soon as the screen is built, with the platform
 * media controller attached for seeking and pausing. launch packs the path and thumbnail into a
 * Bundle under the two keys, and getBundleData reads them back into fields. setupViews then relies
 * on videoPath already holding that value, because it parses it straight into the VideoView's URI.
 * A play overlay stays hidden while the video plays, is shown again when playback completes, and
 * restarts the video when tapped. Tapping the toolbar finishes the activity.
 */
package com.sytalio.forum.ui.ask.detail;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.gm.common.utils.ActivityUtil;
import com.gm.lib.base.GMBaseActivity;
import com.sytalio.forum.R;

/**
 * 聊天界面中视频点击预览使用
 */
public class VideoPreViewActivity extends GMBaseActivity {

    ImageView iv_play;
    VideoView videoView;

    MediaController mediaController;

    Toolbar tlBack;

    /**
     * These keys are shared by launch, which writes the extras, and getBundleData, which reads
     * them, so renaming one side alone leaves the fields null.
     */
    public static final String KEY_VIDEO_PATH = "video_path";
    public static final String KEY_VIDEO_THUMB = "video_thumb";

    public String videoPath;
    public String videoThumb;

    public static void launch(Context context, String videoPath, String videoThumb) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VIDEO_PATH, videoPath);
        bundle.putString(KEY_VIDEO_THUMB, videoThumb);
        ActivityUtil.startActivity(context, VideoPreViewActivity.class, bundle);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        videoPath = bundle.getString(KEY_VIDEO_PATH);
        videoThumb = bundle.getString(KEY_VIDEO_THUMB);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        tlBack = (Toolbar) v(R.id.tl_back);
        iv_play = (ImageView) v(R.id.iv_play);
        videoView = (VideoView) v(R.id.video_view);

        //添加MediaController
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);

        // requestFocus lets the attached MediaController receive key events; start is called right
        // away, so playback begins without a tap.
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.requestFocus();
        videoView.start();
        // The overlay is hidden at first because the video is already playing; it is shown again
        // only by the completion listener below.
        iv_play.setVisibility(View.INVISIBLE);
        iv_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This replays from wherever the VideoView stopped, which after completion is the
                // end, so start plays the video again from the beginning.
                videoView.start();
                iv_play.setVisibility(View.INVISIBLE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_play.setVisibility(View.VISIBLE);
            }
        });

        tlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected int getRootViewId() {
        return R.layout.video_pre_view_activity;
    }
}
