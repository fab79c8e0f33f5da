/*
 * A press-to-record button. Touches are forwarded to an AudioRecordExecutor once RECORD_AUDIO is
 * granted, and the executor's callbacks drive updateState and the recording dialog from
 * DialogManager. A finished recording longer than one second is uploaded with GMNetRequest, and
 * progress and results go to an OnUploadAudioListener. Each forwarded touch also posts a
 * MediaAudioStopEvent on the default EventBus. The AudioRecordLayout_ subclass inflates the layout
 * and binds tv_record and iv_mic.
 */
package com.sytalio.forum.views;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.audio.AudioRecordExecutor;
import com.gm.audio.listener.OnAudioRecorderListener;
import com.gm.audio.listener.OnAudioVoiceLevelListener;
import com.gm.audio.views.DialogManager;
import com.gm.common.utils.ResUtil;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AudioUploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.event.MediaAudioStopEvent;
import com.sytalio.forum.ui.ask.detail.BaseChargeAskDetailActivity;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The layout is inflated and tv_record and iv_mic are bound by AudioRecordLayout_, so instances
 * should come from that class.
 */
@EViewGroup(R.layout.audio_record_layout)
public class AudioRecordLayout extends LinearLayout {

    private static String[] permissions = {Manifest.permission.RECORD_AUDIO};
    /**
     * The request code passed to requestPermissions. The grant result is delivered to the
     * activity, not to this view.
     */
    static final int REQUEST_PERMISSIONS = 1;

    /**
     * onStart fires when the upload begins. onSuccess receives the duration in whole seconds plus
     * the returned url and id. onFinish reports whether onGMSuccess ran.
     */
    public interface OnUploadAudioListener {
        void onStart();

        void onSuccess(int duration, String url, String id);

        void onFinish(boolean success);
    }

    /**
     * Reset at the start of each upload, set in onGMSuccess and read in onFinish to tell the
     * listener the outcome.
     */
    boolean isSuccess = false;

    Context mContext;
    OnUploadAudioListener onUploadAudioListener;
    AudioRecordExecutor executor;
    DialogManager dialogManager;

    /**
     * Null until AudioRecordLayout_ binds it after inflation. updateState dereferences it, so
     * state changes must come after that.
     */
    @ViewById
    TextView tv_record;

    @ViewById
    ImageView iv_mic;

    public enum AudioState {
        STATE_NORMAL, STATE_START, STATE_RECORDING, STATE_FINISH;
    }

    public AudioRecordLayout(Context context) {
        this(context, null);
    }

    public AudioRecordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecordLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        this.mContext = context;
        // Runs inside the constructor, before any subclass binding, so it may only create the
        // executor and dialog and register listeners, without touching tv_record.
        init();

        // The listener returns false, so a long press is not consumed. Setting it also makes the
        // view long-clickable.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

    }

    public void init() {
        executor = new AudioRecordExecutor(mContext);
        dialogManager = new DialogManager(mContext);
        // Starts with the STATE_NORMAL color before any executor callback arrives.
        this.setBackgroundColor(ResUtil.getColor(R.color.btn_theme_common_n));

        // 录音事件监听
        this.setOnAudioRecorderListener(new OnAudioRecorderListener() {

            @Override
            public void onCancel(String filePath) {
                // A cancel discards the recording and closes the dialog.
                updateState(AudioState.STATE_FINISH);
                executor.cancel();
                dialogManager.dismissDialog();
            }

            @Override
            public void onFinish(int audioDuration, String filePath) {
                updateState(AudioState.STATE_FINISH);
                // audioDuration is in milliseconds. For example, 800 is too short, so the take is
                // discarded and the view is re-enabled after STATE_FINISH disabled it. 2500 is
                // uploaded instead.
                if (audioDuration <= 1000) {
                    dialogManager.tooShort();
                    executor.cancel();
                    AudioRecordLayout.this.setEnabled(true);
                } else {
                    // On the upload path the view stays disabled from STATE_FINISH at this point.
                    uploadAudio(audioDuration, filePath);
                }
                dialogManager.dismissDialog();

            }

            @Override
            public void onPrepare() {
                updateState(AudioState.STATE_NORMAL);
            }

            @Override
            public void onStart() {
                updateState(AudioState.STATE_START);
                dialogManager.showRecordingDialog();
                dialogManager.recording();
            }

            @Override
            public void onRecording() {
                updateState(AudioState.STATE_RECORDING);
            }

        });

        // 更新录音音量
        this.setOnVoiceLevelListener(new OnAudioVoiceLevelListener() {
            @Override
            public void onVoiceLevel(int level) {
                dialogManager.updateVoiceLevel(level);
            }
        });

    }

    public void setOnAudioRecorderListener(OnAudioRecorderListener onAudioRecorderListener) {
        // Needs executor, so this works only after init has run.
        executor.setOnAudioRecorderListener(onAudioRecorderListener);
    }

    public void setOnVoiceLevelListener(OnAudioVoiceLevelListener onAudioVoiceLevelListener) {
        executor.setOnVoiceLevelListener(onAudioVoiceLevelListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without the permission, only ACTION_DOWN asks for it, and the request goes through the
        // static BaseChargeAskDetailActivity.sInstance whichever screen hosts this view.
        if (!EasyPermissions.hasPermissions(mContext, permissions)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ActivityCompat.requestPermissions(BaseChargeAskDetailActivity.sInstance, permissions, REQUEST_PERMISSIONS);
            }
        } else {
            // Move events are not forwarded. Down, up and cancel reach the executor, and each one
            // posts MediaAudioStopEvent.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                executor.onTouchEvent(event);
                EventBus.getDefault().post(new MediaAudioStopEvent());
            }
        }
        // What super returns decides whether the rest of the gesture, such as the up or cancel
        // event, keeps reaching this view.
        return super.onTouchEvent(event);
    }

    public void delete() {
        // Drops any recording in progress through the executor.
        executor.cancel();
    }

    private void uploadAudio(final float audioDuration, String filePath) {
        isSuccess = false;
        AudioUploadReq req = new AudioUploadReq();
        // Converts milliseconds to seconds. For example, 2500 is sent as "2.5" and reported to
        // onSuccess as 2.
        final float second = audioDuration / 1000f;
        req.duration = String.valueOf(second);

        GMNetRequest.getInstance().upload(mContext, req, new String[]{filePath}, new GMApiHandler<UploadResp>() {

            @Override
            public void onGMSuccess(UploadResp result) {
                // Every listener call is skipped when no listener has been set.
                if (null != onUploadAudioListener) {
                    onUploadAudioListener.onSuccess((int) second, result.url, result.id);
                }
                isSuccess = true;
            }

            @Override
            public void onStart() {
                super.onStart();
                if (null != onUploadAudioListener) {
                    onUploadAudioListener.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != onUploadAudioListener) {
                    onUploadAudioListener.onFinish(isSuccess);
                }
            }

        });
    }

    public void setOnUploadAudioListener(OnUploadAudioListener onUploadAudioListener) {
        this.onUploadAudioListener = onUploadAudioListener;
    }

    /**
     * NORMAL and START leave the view enabled, while RECORDING and FINISH disable it. START and
     * RECORDING use the unable color and the start text, and the other two use the normal color
     * and text.
     */
    public void updateState(AudioState audioState) {
        switch (audioState) {
            case STATE_NORMAL:
                this.setBackgroundColor(ResUtil.getColor(R.color.btn_theme_common_n));
                tv_record.setText(R.string.audio_record_normal);
                this.setEnabled(true);
                break;
            case STATE_START:
                this.setBackgroundColor(ResUtil.getColor(R.color.btn_common_unable));
                tv_record.setText(R.string.audio_record_start);
                this.setEnabled(true);
                break;
            case STATE_RECORDING:
                this.setBackgroundColor(ResUtil.getColor(R.color.btn_common_unable));
                tv_record.setText(R.string.audio_record_start);
                this.setEnabled(false);
                break;
            case STATE_FINISH:
                this.setBackgroundColor(ResUtil.getColor(R.color.btn_theme_common_n));
                tv_record.setText(R.string.audio_record_normal);
                this.setEnabled(false);
                break;
        }
    }
}
