/*
 * Shows one audio answer to a question: the answerer's avatar, a player, an optional
 * name-and-introduction line, and controls whose visibility depends on an answer status. For
 * status 2 it also depends on a listen-payment status fetched from the server. setAnswer or
 * showAnswer bind the data and call updateAnsStatus. Status 2 calls getListen, whose response sets
 * payListenStatus and runs updatePayStatus. Taps on the player either play the audio or, while
 * listenView is visible, request a pay order and show a PayDialog for it.
 */
package com.sytalio.forum.ui.ask.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.audio.MediaManager;
import com.gm.common.utils.LogUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.user.UserManager;
import com.gm.lib.utils.ImageLoaderUtil;
import com.gm.lib.utils.LoadingDialogUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.entity.ask.AnswerInfoModel;
import com.sytalio.forum.entity.ask.GetListenPayOrderReq;
import com.sytalio.forum.entity.ask.GetListenPayResp;
import com.sytalio.forum.entity.ask.ListenPayReq;
import com.sytalio.forum.entity.ask.PayListenResp;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AskDetailAudioView extends LinearLayout {

    AvatarImageView avatarView;

    AudioPlayView audioPlayView;

    TextView listenView;

    TextView ansInfoView;

    TextView expertAnsView;

    Context context;
    /**
     * Sent as qst_id in the listen check and as the order request's id; it is 0 if setQuestionId
     * is never called.
     */
    int questionId;
    /**
     * Stays -1 until a listen check answers. A value of 0 shows listenView, which routes taps to
     * payment, and 1 readies the player; any other value changes nothing.
     */
    int payListenStatus = -1;
    /**
     * Created fresh on each tap that leads to payment and kept so dismissPayDialog can close it.
     */
    PayDialog payDialog;

    public AskDetailAudioView(Context context) {
        super(context);
        setContext(context);
    }

    public AskDetailAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public AskDetailAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Builds a model from a raw url and duration; the float is truncated, so 12.8 seconds becomes
     * 12. It treats the answer as status 1, then hides expertAnsView, which updateAnsStatus(1) had
     * just made visible.
     */
    public void showAnswer(UserDetailInfoResp askUser, String url, float duration) {
        if (askUser != null) {
            AnswerInfoModel answerInfoModel = new AnswerInfoModel();
            answerInfoModel.url = url;
            answerInfoModel.duration = (long) duration;
            bindAnswer(answerInfoModel, askUser);
            updateAnsStatus(1);
            expertAnsView.setVisibility(View.GONE);
        }
    }

    public void showExpertAnswer() {
        expertAnsView.setVisibility(View.VISIBLE);
    }


    /**
     * A null answer or null user hides the whole view instead of binding anything.
     */
    public void setAnswer(AnswerInfoModel answerInfo, UserDetailInfoResp askUser, int ansStatus) {
        if (answerInfo != null && askUser != null) {
            showView();
            bindAnswer(answerInfo, askUser);
            updateAnsStatus(ansStatus);
        } else {
            hideView();
        }
    }

    private void bindAnswer(AnswerInfoModel answerInfo, UserDetailInfoResp askUser) {
        // Made visible here as well, so showAnswer also reveals a view that hideView had hidden.
        setVisibility(View.VISIBLE);
        ImageLoaderUtil.displayImage(askUser.avatar, avatarView);
        audioPlayView.setData(answerInfo.url, answerInfo.duration);

        // All three levels are checked because real_name and introduce sit at different depths. If
        // any level is missing, the info line is hidden; otherwise two tabs separate the name from
        // the introduction in one TextView.
        if (askUser.user_extend != null
                && askUser.user_extend.rauth_info != null
                && askUser.user_extend.rauth_info.expert != null) {
            ansInfoView.setText(askUser.user_extend.rauth_info.real_name + "\t\t" + askUser.user_extend.rauth_info.expert.introduce);
        } else {
            ansInfoView.setVisibility(View.GONE);
        }

        // Registering again replaces the player's previous click listener rather than adding a
        // second one.
        setupPlayClick();
    }

    /**
     * Asks the server about listen access for this question and the current uid. The failure
     * handlers only call super, so on failure payListenStatus keeps its earlier value and the
     * controls stay as updateAnsStatus left them.
     */
    public void getListen() {
        ListenPayReq listenPayReq = new ListenPayReq();
        listenPayReq.qst_id = String.valueOf(questionId);
        listenPayReq.uid = UserManager.getInstance().getUid();

        listenPayReq.httpData(context, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object obj) {
                onPayListen((PayListenResp) obj);
            }

            public void onPayListen(PayListenResp resp) {
                if (resp != null) {
                    payListenStatus = resp.status;
                    updatePayStatus();
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }
        });
    }

    /**
     * Statuses 1 and 0 both ready the player without a payment check and differ only in showing
     * expertAnsView. Status 2 defers to the server check, and any other value leaves the controls
     * untouched.
     */
    public void updateAnsStatus(int ansStatus) {
        LogUtil.d("---ansStatus-- %d", ansStatus);
        LogUtil.d("---mIsPayListen-- %d", payListenStatus);

        if (ansStatus == 1) {
            audioPlayView.initPlay(true);
            expertAnsView.setVisibility(View.VISIBLE);
            listenView.setVisibility(View.GONE);
        }else if (ansStatus == 2){
            getListen();
        }else if (ansStatus == 0){
            audioPlayView.initPlay(true);
            listenView.setVisibility(View.GONE);
            expertAnsView.setVisibility(View.GONE);
        }
    }

    private void updatePayStatus() {
        if (payListenStatus == 0) {
            listenView.setVisibility(View.VISIBLE);
        } else if (payListenStatus == 1) {
            audioPlayView.initPlay(true);
        }
    }

    private void setupPlayClick() {
        audioPlayView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Nothing happens unless checkLogin returns true. After that, listenView's
                // visibility is the only thing the click uses to choose between paying and
                // playing.
                if (LoginUtil.checkLogin(context)) {
                    if (listenView.getVisibility() == View.VISIBLE) {
                        // The cast requires the view's context to be an Activity; any other
                        // context type throws ClassCastException here.
                        payDialog = new PayDialog((Activity) context);
                        requestPayOrder();
                    } else {
                        audioPlayView.playAudio();
                    }
                }
            }
        });
    }

    public void resetPlayState() {
        audioPlayView.initPlay(true);
        listenView.setVisibility(View.GONE);
    }

    /**
     * Shows a loading dialog while the request runs. On a non-null response, the pay dialog gets
     * the question id, the order id and the constant 2, and then opens.
     */
    private void requestPayOrder() {
        GetListenPayOrderReq getListenPayOrderReq = new GetListenPayOrderReq();
        getListenPayOrderReq.id = String.valueOf(questionId);
        getListenPayOrderReq.httpData(context, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object obj) {
                onPayOrder((GetListenPayResp) obj);
            }

            @Override
            public void onStart() {
                super.onStart();
                LoadingDialogUtil.show(context);
            }

            public void onPayOrder(GetListenPayResp resp) {
                if (resp != null) {
                    payDialog.setOrderInfo(String.valueOf(questionId), resp.order_id, 2);
                    payDialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogUtil.dismiss();
            }
        });


    }

    public void dismissPayDialog(){
        if (payDialog != null && payDialog.isShowing()){
            payDialog.dismiss();
        }
    }

    public void hideView(){
        setVisibility(View.GONE);
    }

    public void showView(){
        setVisibility(View.VISIBLE);
    }

    /**
     * MediaManager is called through static methods, not through audioPlayView; the null check
     * skips all of it before the child views are bound.
     */
    public void releaseAudio() {
        if (audioPlayView != null) {
            MediaManager.pause();
            MediaManager.release();
            audioPlayView.stopAnim();
        }
    }

}
