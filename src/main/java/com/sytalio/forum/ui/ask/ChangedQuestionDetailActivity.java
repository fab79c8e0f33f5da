/*
 * Shows an asked question with its audio answer and changes its layout when the viewer is the
 * asker. Loading runs as a chain. loadDetail fetches the question, stores detailResp and the
 * viewer status in mAnsStatus, then fills the header and comment button. loadUserInfo then fetches
 * the answering user, and only after that user arrives does loadAudio show the answer audio or the
 * question status. EventBus events, registered from onCreate to onDestroy, drive recording,
 * playback, payment and login updates, and onPause releases any playing audio.
 */
package com.sytalio.forum.ui.ask;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.NetUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.model.ResultModel;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.event.LoginEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;
import com.sytalio.forum.entity.ask.AskDetailReq;
import com.sytalio.forum.entity.ask.DetailAudioReq;
import com.sytalio.forum.entity.ask.DetailAudioResp;
import com.sytalio.forum.entity.user.OtherUserDetailInfoReq;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.AskAudioEvent;
import com.sytalio.forum.event.PaySuccessEvent;
import com.sytalio.forum.event.RecordEvent;
import com.sytalio.forum.ui.ask.views.AskChangedDetailAnsView;
import com.sytalio.forum.ui.ask.views.AskCommentButton;
import com.sytalio.forum.ui.ask.views.AskDetailAudioView;
import com.sytalio.forum.ui.ask.views.AskDetailContentView;
import com.sytalio.forum.ui.ask.views.AudioRecordView;
import com.sytalio.forum.ui.tab_club.view.ClubErrorView;
import com.sytalio.forum.views.StatusViewHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/**
 * 回答显示问题详情
 */
public class ChangedQuestionDetailActivity extends GMBaseActivity {

    AbTitleBar title_bar;
    AskDetailContentView v_content;
    TextView tv_time;
    TextView tv_listen_num;
    AskChangedDetailAnsView v_ans_info;
    TextView tv_question_status;
    AskDetailAudioView v_detail_audio;
    AudioRecordView v_record;

    /**
     * Set by start(context, question); when present, initDetail takes its id and loadAudio uses
     * its answer_info instead of requesting audio.
     */
    AskBaseResp mQuestion;
    /**
     * Stays -1 unless the builder or mQuestion sets it; it is sent as the qst_id string in the
     * detail and audio requests.
     */
    int mQuestionId = -1;
    /**
     * A value of 1 is treated as the asker view: it picks the 提问详情 title, hides the answerer card
     * and limits when the status text shows. getUserStatus overwrites it after each detail load.
     */
    int mAnsStatus;

    StatusViewHelper statusView;

    /**
     * The same request object is reused, so a retry or a reload after login sends the current
     * qst_id again.
     */
    private AskDetailReq detailReq = new AskDetailReq();
    /**
     * Last loaded detail; it stays null until the first successful load, so a pay event before
     * then is ignored.
     */
    AskChangedDetailResp detailResp;

    public static void start(Context context, AskBaseResp question) {
        ChangedQuestionDetailActivity_.builder(context).mQuestion(question).start();
    }

    /**
     * @param ansStatus 身份
     */
    public static void start(Context context, int question, int ansStatus) {
        ChangedQuestionDetailActivity_.builder(context)
                .mQuestionId(question)
                .mAnsStatus(ansStatus)
                .start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(AskAudioEvent.PayDialogDismiss aClass) {
        if(v_detail_audio != null){
            v_detail_audio.dismissPayDialog();
        }
    }

    public void onEvent(AskAudioEvent.PlayReset aClass) {
        if(v_detail_audio != null){
            v_detail_audio.resetPlayState();
        }
    }


    /**
     * Shows the just-recorded file as a local answer, together with whatever userDetailInfo has
     * been loaded so far.
     */
    public void onEvent(RecordEvent.Finished aClass) {
        if (aClass != null){
            LogUtil.d("---录制完成---");
            v_detail_audio.showAnswer(userDetailInfo,aClass.audioPath,aClass.audioLength);
        }
    }

    /**
     * After a submit, the expert answer view takes the place of the recorder.
     */
    public void onEvent(RecordEvent.Submitted aClass) {
        if (aClass != null){
            LogUtil.d("---提交结束---");
            v_detail_audio.showExpertAnswer();
            v_record.hideView();
        }
    }

    public void onEvent(RecordEvent.Cleared aClass) {
        if (v_detail_audio != null) {
            LogUtil.d("---清理结束---");
            v_detail_audio.hideView();
            v_detail_audio.releaseAudio();
        }
    }

    /**
     * Marks the question as paid (status 2) locally and rebuilds the comment button without
     * reloading.
     */
    public void onEvent(PaySuccessEvent aClass) {
        if(detailResp != null){
            detailResp.setPayStatus(2);
            showComment(detailResp);
        }
    }

    /**
     * A successful login refetches the whole detail chain, so the viewer status and pay state are
     * recomputed for the logged-in user.
     */
    public void onEvent(LoginEvent.LoginSuccess aClass) {
        if(v_detail_audio != null){
            loadDetail();
        }
    }

    /**
     * Releasing audio in onPause stops playback when the page leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (v_detail_audio != null) {
            v_detail_audio.releaseAudio();
        }
    }

    /**
     * Takes the id from mQuestion when given and sets the title from the starting status. It then
     * shows a loading view and either loads the detail or, without a network, shows an error view
     * whose click retries loadDetail.
     */
    void initDetail() {

        if (mQuestion != null) {
            LogUtil.d("--mQuestion-- %s", mQuestion.toString());
            mQuestionId = mQuestion.id;
        }

        // title
        initTitleBar();

        // 状态view
        statusView = new StatusViewHelper(mContext);
        statusView.showLoading(title_bar);

        // 获取数据
        if (NetUtil.isConnected(GlobalContext.getContext())) {
            loadDetail();
        } else {
            ClubErrorView errorView = ClubErrorView.getView(mContext);
            errorView.showError(ResUtil.getString(R.string.error_no_net)).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    loadDetail();
                }
            });
            statusView.showErrorView(errorView);
        }

    }

    /**
     * Called at start and again after each load, because the server's user status can change
     * mAnsStatus.
     */
    private void initTitleBar() {
        if (mAnsStatus == 1) {
            title_bar.setTitleText("提问详情");
        } else {
            title_bar.setTitleText("问专家详情");
        }
        title_bar.setLeftBack();
    }

    /**
     * 目前controller判断是否要显示评论按钮，页面上判断显示哪个
     */
    private void showComment(AskChangedDetailResp detailRespData) {
        // showComment returns -1 for no button, or 0 or 1 for the flag passed to
        // AskCommentButton.setData. The right layout is cleared only when a button will be added,
        // so repeated calls such as after payment replace the old button rather than stacking
        // another.
        if (detailRespData.showComment() != -1) {
            title_bar.getRightLayout().removeAllViews();

            AskCommentButton commentView = new AskCommentButton(mContext);
            if (detailRespData.showComment() == 0) {
                commentView.setData(detailRespData.answer_id, false);
            } else if (detailRespData.showComment() == 1) {
                commentView.setData(detailRespData.answer_id, true);
            }

            title_bar.addRightView(commentView);
        }

    }

    private void loadDetail() {
        detailReq.qst_id = String.valueOf(mQuestionId);
        // onFinish hides the loading view after every outcome. The failure handlers only run the
        // base behaviour, so on failure the loading view simply disappears.
        detailReq.httpData(mContext, new GMApiHandler() {
            public void onDetailLoaded(AskChangedDetailResp result) {
                if (result != null) {
                    // mAnsStatus and detailResp are set before initTitleBar and fillDetail read
                    // them. loadAnswerUser starts last, so the audio step sees the final status.
                    mAnsStatus = result.getUserStatus();
                    detailResp = result;
                    initTitleBar();
                    fillDetail(result);
                    loadAnswerUser(result.to_answer_uid);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);

            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                statusView.hideLoading();
            }

            @Override
            public void onGMSuccess(Object result) {
                onDetailLoaded((AskChangedDetailResp) result);
            }
        });
    }

    private void fillDetail(AskChangedDetailResp detailData) {
        if (detailData != null) {
            tv_time.setText(detailData.created);
            v_content.setData(detailData);

            showComment(detailData);

            // The recorder is shown only when showRecord is true, and it is bound to the current
            // question id.
            if (detailData.showRecord()) {
                v_record.setQuestionId(mQuestionId);
                v_record.showView();
            }

            // A null listen count hides the label with INVISIBLE, so the layout keeps its space.
            if (detailData.getListenCount() == null) {
                tv_listen_num.setVisibility(View.INVISIBLE);
            } else {
                tv_listen_num.setVisibility(View.VISIBLE);
                tv_listen_num.setText(detailData.getListenCount());
            }
        }
    }

    /**
     * Runs only after the answering user loads. With an mQuestion from start, its embedded answer
     * is shown or else the status. Otherwise the audio is fetched, and a server or network failure
     * shows the question status.
     */
    private void loadAudio() {
        v_detail_audio.setQuestionId(mQuestionId);
        if (mQuestion != null) {
            if (mQuestion.answer_info != null) {
                v_detail_audio.setAnswer(mQuestion.answer_info, userDetailInfo, mAnsStatus);
            } else {
                showQuestionStatus();
            }
        } else {
            DetailAudioReq audioReq = new DetailAudioReq();
            audioReq.qst_id = String.valueOf(mQuestionId);
            audioReq.httpData(mContext, new GMApiHandler() {

                @Override
                public void onGMSuccess(Object result) {
                    onAudioLoaded((DetailAudioResp) result);
                }

                public void onAudioLoaded(DetailAudioResp result) {
                    showAudio(result);
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    showQuestionStatus();
                }

                @Override
                public void onNetFail(ResultModel resultModel) {
                    super.onNetFail(resultModel);
                    showQuestionStatus();
                }
            });
        }

    }

    /**
     * A null audio response hides the audio view instead of showing the status text.
     */
    private void showAudio(DetailAudioResp audioData) {
        if (audioData == null) {
            v_detail_audio.hideView();
        } else {
            v_detail_audio.setAnswer(audioData, userDetailInfo, mAnsStatus);
        }
    }

    /**
     * For the asker (status 1) the status text shows only when pay_info.status is 3; for any other
     * viewer it always shows. The audio view is hidden in every case.
     */
    private void showQuestionStatus() {
        if (mAnsStatus == 1) {
            if (detailResp != null && detailResp.pay_info != null
                    && detailResp.pay_info.status == 3) {
                tv_question_status.setVisibility(View.VISIBLE);
            } else {
                tv_question_status.setVisibility(View.GONE);
            }
        } else {
            tv_question_status.setVisibility(View.VISIBLE);
        }
        tv_question_status.setText(detailResp.getQuestionStatus());
        v_detail_audio.hideView();
    }

    /**
     * For the asker the answerer card is hidden, but the user is still fetched because loadAudio
     * runs only after that fetch succeeds.
     */
    private void loadAnswerUser(String uid) {

        if (mAnsStatus == 1) {
            v_ans_info.setVisibility(View.GONE);
        }

        loadUserInfo(uid);
    }

    /**
     * Answering user; null until loadUserInfo succeeds, and passed to the audio view when setting
     * or showing an answer.
     */
    UserDetailInfoResp userDetailInfo;

    /**
     * On success this stores the user and then starts loadAudio; a null response stops the chain
     * here, so no audio or status is shown.
     */
    private void loadUserInfo(String uid) {
        OtherUserDetailInfoReq req = new OtherUserDetailInfoReq();
        req.userid = uid;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler() {

            @Override
            public void onGMSuccess(Object result) {
                onUserLoaded((UserDetailInfoResp) result);
            }

            public void onUserLoaded(UserDetailInfoResp resp) {
                if (resp != null) {
                    v_ans_info.setData(resp);
                    userDetailInfo = resp;
                    loadAudio();
                }
            }
        });
    }

}
