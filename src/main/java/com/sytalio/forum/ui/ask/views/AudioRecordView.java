/*
 * Records an audio answer and submits it for a question. The record button reports finished and
 * committed recordings. A finish stores the file path, enables the clear button and posts
 * RecordFinishEvent. A commit uploads the file, sends the returned upload id with questionId as
 * the answer, and posts AnswerFinishEvent with the new answer id. Clearing deletes the recorded
 * file and posts RecordClearEvent. setupRecordListener must run only after the child views are
 * bound.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gm.audio.recorder.AudioRecorder;
import com.gm.audio.views.AudioRecordButton;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.http.RequestManager;
import com.gm.lib.utils.LoadingDialogUtil;
import com.gm.lib.utils.ScreenUtil;
import com.gm.common.utils.ToastUtil;
import com.sytalio.forum.entity.ask.AnswerAudioReq;
import com.sytalio.forum.entity.ask.AnswerAudioResp;
import com.sytalio.forum.entity.ask.AudioUploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.event.AskAudioEvent;

import de.greenrobot.event.EventBus;

public class AudioRecordView extends LinearLayout {

    AudioRecordButton recordButton;

    Button clearButton;

    ImageView micView;

    Context context;
    /**
     * Sent as qst_id when the answer is submitted; 0 unless set.
     */
    int questionId;
    /**
     * Path of the last finished recording; it stays null until the first finish, and while it is
     * empty discardRecord does nothing.
     */
    String audioPath;

    public AudioRecordView(Context context) {
        super(context);
        setContext(context);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public AudioRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    /**
     * Acts only when a recording path is known. Disabling clearButton blocks a repeat until the
     * next finished recording enables it again.
     */
    void discardRecord() {
        if (!StringUtil.isEmpty(audioPath)) {
            AudioRecorder.deleteFile(audioPath);
            recordButton.reset();
            clearButton.setEnabled(false);
            EventBus.getDefault().post(new AskAudioEvent().new RecordClearEvent());

        }
    }

    void setupRecordListener() {
        layoutMic();
        // Commits upload the path the button passes in, not audioPath.
        recordButton.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                audioPath = filePath;
                clearButton.setEnabled(true);
                EventBus.getDefault().post(new AskAudioEvent().new RecordFinishEvent(seconds, filePath));
            }

            @Override
            public void onCommit(float seconds, String filePath) {
                LogUtil.d("---commit---");
                uploadAudio(seconds, filePath);
            }
        });
    }

    /**
     * Places the mic icon a quarter of the screen width from the left and centers it vertically;
     * on a 1080-pixel-wide screen the margin is 270. The params are RelativeLayout ones, so
     * micView has to sit inside a RelativeLayout.
     */
    private void layoutMic() {
        int w = ScreenUtil.getScreenWidth(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = w / 4;
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        micView.setLayoutParams(params);
    }

    /**
     * The duration is sent as the float's string form, so 4.5 seconds goes up as "4.5". The file
     * is sent as the single entry of the path array. A successful upload hands straight on to
     * submitAnswer.
     */
    private void uploadAudio(float duration, String audioPath) {
        AudioUploadReq audioUploadReq = new AudioUploadReq();
        audioUploadReq.duration = String.valueOf(duration);

        RequestManager.getInstance().upload(context, audioUploadReq, new String[]{audioPath}, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object obj) {
                onUploadResp((UploadResp) obj);
            }


            // Per-request flag that onFinish reads; a null upload response leaves it false.
            boolean submitted;

            public void onUploadResp(UploadResp resp) {
                if (resp != null) {
                    submitted = true;
                    submitAnswer(resp.id);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The record button stays disabled and the dialog stays shown until submitAnswer's
                // onFinish, or until this request finishes without reaching submitAnswer.
                recordButton.setEnabled(false);
                LoadingDialogUtil.show(context);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!submitted) {
                    LoadingDialogUtil.dismiss();
                    recordButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Posts AnswerFinishEvent on success and shows the server's message as a toast on failure. Its
     * onFinish dismisses the loading dialog that uploadAudio opened and re-enables recording.
     */
    private void submitAnswer(String audio_id) {
        AnswerAudioReq answerAudioReq = new AnswerAudioReq();
        answerAudioReq.qst_id = String.valueOf(questionId);
        answerAudioReq.audio_id = audio_id;
        answerAudioReq.httpData(context, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object obj) {
                onAnswerResp((AnswerAudioResp) obj);
            }

            public void onAnswerResp(AnswerAudioResp resp) {
                EventBus.getDefault().post(new AskAudioEvent().new AnswerFinishEvent(resp.ans_id));
            }

            @Override
            public void onGMFail(ResultModel obj) {
                ToastUtil.show(obj.message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogUtil.dismiss();
                recordButton.setEnabled(true);
            }
        });
    }

    public void hideView() {
        setVisibility(View.GONE);
    }

    public void showView() {
        setVisibility(View.VISIBLE);
    }

}
