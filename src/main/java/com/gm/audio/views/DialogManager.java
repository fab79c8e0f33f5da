/*
 * Shows a themed dialog while recording and switches its icon, level image and label between the
 * recording, cancel and too-short looks. showRecordingDialog builds a new dialog and looks up its
 * views each time. The other methods act only while that dialog is showing, and dismissDialog
 * drops it so the next show starts fresh.
 */
package com.gm.audio.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.lib.R;

/**
 * 录音时的提示对话框：录音中(音量)、松开取消、时间太短
 */
public class DialogManager {
    /**
     * Seven images, at indexes 0..6, for voice levels 1..7.
     */
    private static final int[] VOICE_LEVELS = {R.drawable.v1, R.drawable.v2, R.drawable.v3,
            R.drawable.v4, R.drawable.v5, R.drawable.v6, R.drawable.v7};

    private Dialog mDialog;
    private ImageView mIcon;
    private ImageView mVoice;
    private TextView mLabel;
    private Context mContext;

    public DialogManager(Context context) {
        mContext = context;
    }

    public void showRecordingDialog() {
        mDialog = new Dialog(mContext, R.style.Theme_AudioDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_recorder, null);
        mDialog.setContentView(view);
        mIcon = (ImageView) view.findViewById(R.id.recorder_dialog_icon);
        mVoice = (ImageView) view.findViewById(R.id.recorder_dialog_voice);
        mLabel = (TextView) view.findViewById(R.id.recorder_dialog_label);
        mDialog.show();
    }

    public void recording() {
        // Each state method checks the dialog first, so a call made before showRecordingDialog or
        // after dismissDialog does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.VISIBLE);
            mLabel.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.recorder);
            mLabel.setText("手指上滑，取消发送");
        }
    }

    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            // The level image is hidden here. updateVoiceLevel then changes an invisible view
            // until recording shows it again.
            mVoice.setVisibility(View.GONE);
            mLabel.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.cancel);
            mLabel.setText("松开手指，取消发送");
        }
    }

    public void tooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLabel.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.voice_to_short);
            mLabel.setText("录音时间过短");
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * @param level 1~7
     */
    public void updateVoiceLevel(int level) {
        if (mDialog != null && mDialog.isShowing()) {
            // The level is clamped before indexing, so any int stays inside the array. Level 0
            // gives index 0, level 4 gives 3 and level 9 gives 6.
            int index = Math.max(1, Math.min(level, VOICE_LEVELS.length)) - 1;
            mVoice.setImageResource(VOICE_LEVELS[index]);
        }
    }
}
