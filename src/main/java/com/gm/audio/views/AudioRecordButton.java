/*
 * A three-state button. In NORMAL a touch down starts recording; in RECORDING a release or cancel
 * ends it; in RECORDED a tap commits the kept file. Touches only call the executor. The recorder
 * listener set in the constructor moves the state and updates the dialog when the executor reports
 * start, finish or cancel. mSeconds and mFilePath hold the last kept recording until reset.
 */
package com.gm.audio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.gm.audio.AudioRecordExecutor;
import com.gm.audio.listener.OnAudioRecorderListener;
import com.gm.audio.listener.OnAudioVoiceLevelListener;

/**
 * 按住录音，松开结束(onFinish)；录好后再点一次提交(onCommit)，reset 后重新录
 */
public class AudioRecordButton extends Button {
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_RECORDED = 3;
    /** 短于 1 秒的录音不要 */
    private static final int MIN_DURATION = 1000;

    /**
     * mState decides what each touch does and also sets the button text, which changeState keeps
     * in step.
     */
    private int mState = STATE_NORMAL;
    private AudioRecordExecutor mExecutor;
    private DialogManager mDialogManager;
    private AudioFinishRecorderListener mListener;
    private float mSeconds;
    private String mFilePath;

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);

        void onCommit(float seconds, String filePath);
    }

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDialogManager = new DialogManager(context);
        mExecutor = new AudioRecordExecutor(context);
        mExecutor.setOnAudioRecorderListener(new OnAudioRecorderListener() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onStart() {
                mDialogManager.showRecordingDialog();
                mDialogManager.recording();
            }

            @Override
            public void onRecording() {
            }

            @Override
            public void onFinish(int audioDuration, String filePath) {
                mDialogManager.dismissDialog();
                // Recordings under MIN_DURATION are dropped. A recording of 800 ms returns to
                // NORMAL without telling mListener, while one of 2500 ms becomes mSeconds = 2.5
                // and moves to RECORDED.
                if (audioDuration < MIN_DURATION) {
                    mExecutor.cancel();
                    changeState(STATE_NORMAL);
                    return;
                }
                mSeconds = audioDuration / 1000f;
                mFilePath = filePath;
                changeState(STATE_RECORDED);
                if (mListener != null) {
                    mListener.onFinish(mSeconds, mFilePath);
                }
            }

            @Override
            public void onCancel(String filePath) {
                mDialogManager.dismissDialog();
                changeState(STATE_NORMAL);
            }
        });
        mExecutor.setOnVoiceLevelListener(new OnAudioVoiceLevelListener() {
            @Override
            public void onVoiceLevel(int level) {
                mDialogManager.updateVoiceLevel(level);
            }
        });
        // Sets the starting label; mState already begins as NORMAL.
        changeState(STATE_NORMAL);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    /**
     * 回到可录音状态
     */
    public void reset() {
        // Clearing the stored values means a commit can only follow a newly finished recording.
        mSeconds = 0;
        mFilePath = null;
        changeState(STATE_NORMAL);
    }

    private void changeState(int state) {
        mState = state;
        switch (state) {
            case STATE_NORMAL:
                setText("按住 录音");
                break;
            case STATE_RECORDING:
                setText("松开 结束");
                break;
            case STATE_RECORDED:
                setText("提交");
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button falls back to default touch handling and never starts or ends a
        // recording.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The state becomes RECORDING before startRecord is called, so the release in the
                // same gesture is treated as ending this recording.
                if (mState == STATE_NORMAL) {
                    changeState(STATE_RECORDING);
                    mExecutor.startRecord();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mState == STATE_RECORDING) {
                    // A negative y means the finger was lifted above the button's top edge, which
                    // cancels the recording instead of keeping it.
                    if (event.getY() < 0) {
                        mExecutor.cancelRecord();
                    } else {
                        mExecutor.stopRecord();
                    }
                } else if (mState == STATE_RECORDED && mListener != null) {
                    // In RECORDED, releasing a tap commits the stored recording. The state stays
                    // RECORDED, so further taps commit again until reset is called.
                    mListener.onCommit(mSeconds, mFilePath);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_RECORDING) {
                    mExecutor.cancelRecord();
                }
                break;
        }
        // Returning true for every action keeps the later events of the gesture coming to this
        // view.
        return true;
    }
}
