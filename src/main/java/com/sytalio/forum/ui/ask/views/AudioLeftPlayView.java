/*
 * Draws a voice-message bubble whose background width grows with the clip length, and animates an
 * icon while the clip plays. setData stores the source and sizes the bubble. playAudio plays a
 * local path directly; for an http(s) source it plays a cached file through AudioDownLoadUtil or
 * downloads the file first. play starts the frame animation and hands the path to MediaManager,
 * whose completion callback calls stopAnim to restore the idle icon. Instances come from getView,
 * which returns the inflating subclass, so the @ViewById fields are bound before setData or play
 * touch them.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.audio.MediaManager;
import com.gm.common.utils.FileUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.util.AudioDownLoadUtil;
import com.sytalio.forum.utils.DownFileListener;

import java.io.File;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.audio_left_view)
public class AudioLeftPlayView extends RelativeLayout {

    @ViewById
    TextView tv_duration;
    @ViewById
    ImageView iv_audio_bg;
    @ViewById
    ImageView v_play_audio_anim;

    AudioDownLoadUtil audioDownLoadUtil;
    String mAudio;
    AnimationDrawable animDrawable;
    Context mContext;

    /**
     * Callers must use this rather than the constructors, since only the subclass inflates
     * audio_left_view and fills the child-view fields.
     */
    public static AudioLeftPlayView getView(Context context) {
        return AudioLeftPlayView_.build(context);
    }

    public AudioLeftPlayView(Context context) {
        this(context, null);
    }

    public AudioLeftPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioLeftPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        //重新设置布局参数，默认为LayoutParams.WRAP_CONTENT
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int mMaxItemWith;
    private int mMinItemWith;

    /**
     * Size limits come from the display width. For a 1080 px display: maxW = 720, minW = 144, and
     * percentW = (720 - 144) / 20 = 28 after integer division.
     */
    private void init(Context context) {
        mContext = context;
        maxW = GMViewUtil.getDisplayWidth(context) * 2 / 3;
        minW = maxW / 5;
        percentW = (maxW - minW) / 20;

        mMaxItemWith = GMViewUtil.getDisplayWidth(context) * 2 / 3;
        mMinItemWith = mMaxItemWith / 5;

    }

    //最大长度
    public int maxW;
    //最小长度
    public int minW;
    //增量
    public int percentW;

    public void setData(String audio, long duration) {
        mAudio = audio;
        // The label shows the raw duration value followed by a double-quote mark.
        tv_duration.setText(duration + "\"");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_audio_bg.getLayoutParams();
        // The width grows by percentW for every 10 duration units above minW and is capped at
        // mMaxItemWith. With the 1080 px figures, 30 gives 30 * 28 / 10 + 144 = 228 px, while 206
        // or more reaches the 720 px cap. The int cast applies to duration before the
        // multiplication.
        int flexLen = Math.min((int) duration * percentW / 10 + minW, mMaxItemWith);
        layoutParams.width = flexLen;
        iv_audio_bg.setLayoutParams(layoutParams);
    }

    /**
     * Unlike the other audio views, this one resumes MediaManager before choosing a source. With
     * no source set, nothing else happens.
     */
    public void playAudio() {
        MediaManager.resume();
        if (!StringUtils.isEmpty(mAudio)) {
            if (isOnlineAudio(mAudio)) {
                downLoadAudio(mAudio);
            } else {
                play(mAudio);
            }
        }
    }

    /**
     * Any source that starts with "http", https included, counts as remote and goes through the
     * download path.
     */
    private boolean isOnlineAudio(String audio) {
        if (audio.startsWith("http")) {
            return true;
        }
        return false;
    }

    /**
     * Each call creates a fresh AudioDownLoadUtil and asks it for the local path that corresponds
     * to the URL.
     */
    public void downLoadAudio(final String audio) {
        audioDownLoadUtil = new AudioDownLoadUtil();
        String filePath = audioDownLoadUtil.getFilePath(audio);
        // A zero-length file at the cached path is deleted before the existence check, so an empty
        // leftover is not handed to the player as if it were the clip.
        if (!StringUtils.isEmpty(filePath) && new File(filePath).length() == 0) {
            FileUtil.deleteFile(filePath);
        }
        if (audioDownLoadUtil.fileExist(audio)) {
            play(filePath);
        } else {

            // Only onSuccess acts: it plays the path reported by the download, so the animation
            // starts only once the file is on disk.
            audioDownLoadUtil.downLoadVideo(audio, new DownFileListener() {

                @Override
                public void onSuccess(String filePath) {
                    play(filePath);
                }

                @Override
                public void onProgress(String progress) {

                }

                @Override
                public void onError() {

                }
            });

        }
    }

    public void play(String path) {
        // The play_audio resource must be an animation list, because the background is cast to
        // AnimationDrawable right after it is set.
        v_play_audio_anim.setBackgroundResource(R.drawable.play_audio);
        animDrawable = (AnimationDrawable) v_play_audio_anim.getBackground();
        animDrawable.start();
        // Completion of playback is the only point where this view stops its own animation.
        MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                stopAnim();
            }
        });
    }

    /**
     * Before the first play animDrawable is null, so this does nothing; afterwards it stops the
     * frames and switches back to the audio_play_default image.
     */
    public void stopAnim() {
        if (animDrawable != null) {
            animDrawable.stop();
            v_play_audio_anim.setBackgroundResource(R.drawable.audio_play_default);
        }
    }
}
