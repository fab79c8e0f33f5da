/*
 * Drives push-to-talk audio recording: a touch-down starts an AudioManager writing into a save
 * directory, and the manager reports back through the AudioStateListener callbacks. Once recording
 * starts, a Handler loop re-runs onRecording every 100 ms, advancing an elapsed counter,
 * forwarding voice levels and listener ticks, and stopping at the maximum length. Touch-up stops
 * and releases the manager, while a touch cancel is only stored and acted on at the next tick. On
 * stop or cancel the registered listener receives the file path, plus its measured duration when
 * finished.
 */
package com.gm.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.gm.audio.listener.AudioStateListener;
import com.gm.audio.listener.OnAudioRecorderListener;
import com.gm.audio.listener.OnAudioVoiceLevelListener;
import com.gm.audio.utils.AudioFileUtil;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.LogUtil;

import java.io.File;

/**
 * 语音录制
 *
 */
public class AudioRecordExecutor implements AudioStateListener{
    private Context mContext;
    private AudioManager mAudioManager;
    /**
     * Handler message codes, each offset from this base value.
     */
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_AUDIO_START = MSG_AUDIO_PREPARED + 1;
    private static final int MSG_AUDIO_RECORDING = MSG_AUDIO_PREPARED + 2;
    private static final int MSG_AUDIO_RECORD_STOP = MSG_AUDIO_PREPARED + 3;
    private static final int MSG_AUDIO_RECORD_CANCEL = MSG_AUDIO_PREPARED + 4; //取消录制
    /**
     * Elapsed recording time in milliseconds, advanced by 100 per tick and reset to 0 on stop or
     * cancel.
     */
    private int mTime = 0;                  //录制音频时长
    /**
     * Limit in seconds; it is turned into millisecond limits only in onStart, so a change applies
     * to the next recording.
     */
    private int maxAudioLength = 120;       //最大音频长度s
    public long startTimeMill;              //开始录制的时间
    public long maxTimeMill;                //最大时长
    public int maxAudioLengthMill;          //最大时长ms
    /**
     * Last touch action seen; onRecording reads it to turn an ACTION_CANCEL into a cancel at the
     * next tick.
     */
    private int action = MotionEvent.ACTION_UP;
    public boolean isRecording;             //是否开始录音
    private OnAudioVoiceLevelListener voiceLevelListener;   //声音幅度监听
    private OnAudioRecorderListener onAudioRecorderListener; //单次点击录取音频的监听
    private String mFilePath;
    /**
     * Created with no looper argument, so messages run on the thread that builds the executor; all
     * tick timing is advanced here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_START:
                    isRecording = true;
                    onRecording();
                    break;
                case MSG_AUDIO_RECORDING:
                    if (isRecording) {
                        // Each tick adds the 100 ms delay it was scheduled with, so a 120 s limit
                        // is reached after 1200 ticks.
                        mTime += 100;
                        onRecording();
                    }
                    break;
                case MSG_AUDIO_RECORD_STOP:
                    stopRecord();
                    break;
                case MSG_AUDIO_RECORD_CANCEL:
                    cancelRecord();
                    break;
            }
        }
    };

    public AudioRecordExecutor(Context context) {
        mContext = context;
        init();
    }

    public void init(){
        initSavePath();
        mAudioManager = new AudioManager(mFilePath);
        mAudioManager.setOnAudioStateListener(this);
    }

    /**
     * Returns false for down, up and cancel, and true for any other action such as a move.
     */
    public boolean onTouchEvent(MotionEvent event){
        action = event.getAction();
        LogUtil.d("onTouchEvent " + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
                stopRecord();
                break;
            // Nothing is done here; the stored action makes the running tick loop send a cancel
            // message.
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                return true;
        }
        return false;
    }

    public void cancel(){
        mAudioManager.deleteFile();
    }

    public void startRecord(){
        if (mAudioManager == null) {
            LogUtil.w("AudioRecordExecutor %s", "This AudioManager can not be null !");
            return;
        }
        isRecording = true;
        initSavePath();
        // Pushed to the manager on every start so a path changed by setDirPath applies to the next
        // recording.
        mAudioManager.setDirPath(mFilePath);
        mAudioManager.prepareAudio();
    }

    public void stopRecord(){
        if(isRecording) {
            if (mAudioManager == null) {
                LogUtil.w("AudioRecordExecutor %s", "This AudioManager can not be null !");
                return;
            }
            // Removing pending messages ends the 100 ms tick loop before the manager is released.
            mHandler.removeCallbacksAndMessages(null);
            mAudioManager.release();
        }
    }

    public void cancelRecord(){
        if(isRecording) {
            if (mAudioManager == null) {
                LogUtil.w("AudioRecordExecutor %s", "This AudioManager can not be null !");
                return;
            }
            mHandler.removeCallbacksAndMessages(null);
            // Clears the tick loop like stopRecord, then releases through cancel2Release instead
            // of release.
            mAudioManager.cancel2Release();
        }
    }

    //初始化保存路径
    private void initSavePath() {
        // Keeps a path set by setDirPath; only a null path falls back to the app-wide save
        // location.
        if (mFilePath == null) {
            mFilePath = AudioFileUtil.getAudioSavePath(GlobalContext.getContext());
        }
    }

    //设置路径存储路径
    public void setDirPath(String path) {
        mFilePath = path;
    }

    @Override
    public void onPrepare() {
        LogUtil.d("AudioRecordExecutor %s", "准备录制中");
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
        if(onAudioRecorderListener != null)
            onAudioRecorderListener.onPrepare();
    }

    @Override
    public void onStart() {
        LogUtil.d("AudioRecordExecutor %s", "开始录制");
        mHandler.sendEmptyMessage(MSG_AUDIO_START);
        // Both limits come from maxAudioLength here: with 120 s, maxAudioLengthMill is 120000 and
        // maxTimeMill is the start time plus 120000 ms.
        startTimeMill = System.currentTimeMillis();
        maxTimeMill = startTimeMill + maxAudioLength * 1000;
        maxAudioLengthMill = maxAudioLength * 1000;
        if(onAudioRecorderListener != null)
            onAudioRecorderListener.onStart();
    }

    @Override
    public void onRecording() {
        long onRecordingTime = System.currentTimeMillis();
        // Stops when either the tick count or wall-clock time passes the limit, so a delayed tick
        // loop still ends on time.
        if (mTime >= maxAudioLengthMill || onRecordingTime >= maxTimeMill) {
            mHandler.sendEmptyMessage(MSG_AUDIO_RECORD_STOP);
            LogUtil.d("AudioRecordExecutor %s ", mTime + "ms >=  Max-" + maxAudioLength * 1000 + "ms");
        } else if (isRecording) {
            if(action == MotionEvent.ACTION_CANCEL){
                mHandler.sendEmptyMessage(MSG_AUDIO_RECORD_CANCEL);
                return;
            }
            // Schedules the next tick; the handler adds 100 to mTime and calls back here.
            mHandler.sendEmptyMessageDelayed(MSG_AUDIO_RECORDING, 100L);
            LogUtil.d("AudioRecordExecutor %s", "录制中");
            if(onAudioRecorderListener != null)
                onAudioRecorderListener.onRecording();
            if (voiceLevelListener != null) {
                voiceLevelListener.onVoiceLevel(mAudioManager.getVoiceLevel());
            }
        }
    }

    @Override
    public void onStop() {
        LogUtil.d("AudioRecordExecutor %s", "录制结束");
        // Clearing isRecording makes later stopRecord and cancelRecord calls do nothing and stops
        // any queued tick from advancing.
        isRecording = false;
        if(onAudioRecorderListener != null) {
            onAudioRecorderListener.onFinish(getDuration(), mAudioManager.getCurrentFilePath());
        }
        mTime = 0;
    }

    @Override
    public void onCancel() {
        LogUtil.d("AudioRecordExecutor %s", "录制结束");
        isRecording = false;
        if(onAudioRecorderListener != null) {
            onAudioRecorderListener.onCancel(mAudioManager.getCurrentFilePath());
        }
        mTime = 0;
    }

    //设置最大录制时长
    public void setMaxAudioTime(int maxAudioLength) {
        this.maxAudioLength = maxAudioLength;
    }

    //单次点击录取音频的监听
    public void setOnAudioRecorderListener(OnAudioRecorderListener onAudioRecorderListener) {
        this.onAudioRecorderListener = onAudioRecorderListener;
    }

    //声音幅度监听
    public void setOnVoiceLevelListener(OnAudioVoiceLevelListener voiceLevelListener) {
        this.voiceLevelListener = voiceLevelListener;
    }

    /**
     * Measures the current file's length in milliseconds through MediaPlayer, returning 0 when
     * there is no manager, no path, no file, or any exception such as create returning null.
     */
    public int getDuration() {
        if (mAudioManager == null) {
            return 0;
        }
        String audioItem = mAudioManager.getCurrentFilePath();
        if (audioItem == null) {
            return 0;
        }
        File audioFile = new File(audioItem);
        if (!audioFile.exists()) {
            return 0;
        }
        int duration = 0;
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(mContext, Uri.fromFile(audioFile));
            duration = mediaPlayer.getDuration();
            mediaPlayer.release();
        } catch (Exception e) {
        }
        return duration;
    }
}
