/*
 * Draws the right-hand voice-message bubble, whose width follows the clip length and whose icon
 * animates during playback. setData records the source and resizes the background. playAudio plays
 * a local path directly; for a source starting with http it plays a cached copy through
 * AudioDownLoadUtil or downloads one first. play starts the frame animation and passes the path to
 * MediaManager, which calls stopAnim on completion. This view has no playback gate, and getView
 * supplies an instance with its child views already bound.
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

@EViewGroup(R.layout.audio_right_view)
public class AudioRightPlayView extends RelativeLayout {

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
     * Use this factory rather than the constructors, because only the subclass inflates
     * audio_right_view and assigns the child-view fields.
     */
    public static AudioRightPlayView getView(Context context) {
        return AudioRightPlayView_.build(context);
    }

    public AudioRightPlayView(Context context) {
        this(context, null);
    }

    public AudioRightPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRightPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        //重新设置布局参数，默认为LayoutParams.WRAP_CONTENT
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int mMaxItemWith;
    private int mMinItemWith;

    private void init(Context context) {
        mContext = context;
        // Based on display width: at 1080 px, maxW = 720 and minW = 144, and percentW = (720 -
        // 144) / 20 = 28 because of integer division.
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
        // Forwards with canPlay set to true, so the width and label logic below runs for both
        // overloads.
        setData(audio, duration, true);
    }

    public void setData(String audio, long duration, boolean canPlay) {
        mAudio = audio;
        // The duration number is shown with a trailing double-quote mark.
        tv_duration.setText(duration + "\"");
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) iv_audio_bg.getLayoutParams();
        // Adds percentW for each 10 units of duration to minW and caps the result at mMaxItemWith.
        // At 1080 px, a duration of 12 gives 12 * 28 / 10 + 144 = 177 px, and the 720 px cap is
        // reached at 206. The int cast applies to duration before the multiply.
        int flexLen = Math.min((int) duration * percentW / 10 + minW, mMaxItemWith);
        layoutParams.width = flexLen;
        iv_audio_bg.setLayoutParams(layoutParams);
    }

    /**
     * With an empty source nothing happens; otherwise the source's prefix decides between download
     * and direct play.
     */
    public void playAudio() {
        if (!StringUtils.isEmpty(mAudio)) {
            if (isOnlineAudio(mAudio)) {
                downLoadAudio(mAudio);
            } else {
                play(mAudio);
            }
        }
    }

    private boolean isOnlineAudio(String audio) {
        if (audio.startsWith("http")) {
            return true;
        }
        return false;
    }

    /**
     * Each call builds a new AudioDownLoadUtil and gets the local path it maps the URL to.
     */
    public void downLoadAudio(final String audio) {
        audioDownLoadUtil = new AudioDownLoadUtil();
        String filePath = audioDownLoadUtil.getFilePath(audio);
        // A zero-length file at the cached path is deleted first, so the existence check does not
        // pass an empty leftover to the player.
        if (!StringUtils.isEmpty(filePath) && new File(filePath).length() == 0) {
            FileUtil.deleteFile(filePath);
        }
        if (audioDownLoadUtil.fileExist(audio)) {
            play(filePath);
        } else {

            // Only onSuccess has an effect, playing the path the download hands back, so the
            // animation waits for the file.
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
        v_play_audio_anim.setBackgroundResource(R.drawable.play_audio);
        // The cast requires play_audio to be an animation-list drawable.
        animDrawable = (AnimationDrawable) v_play_audio_anim.getBackground();
        animDrawable.start();
        MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                stopAnim();
            }
        });
    }

    /**
     * Safe to call before any playback, because animDrawable stays null until play has run once.
     */
    public void stopAnim() {
        if (animDrawable != null) {
            animDrawable.stop();
            v_play_audio_anim.setBackgroundResource(R.drawable.audio_play_default);
        }
    }
}
