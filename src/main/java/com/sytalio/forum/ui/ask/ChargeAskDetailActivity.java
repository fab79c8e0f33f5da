/*
 * Detail screen for a paid question: it hosts a comment list fragment, a title bar with context
 * actions, and a bottom area whose parts depend on user_status and the loaded detail. The detail
 * arrives through an AskDetailEvent, which sets detail and user_status and rebuilds the title,
 * right-hand actions and bottom area. Text, image and audio input all end in submitComment, which
 * sends a CommentAnswerReq for detail.answer_id and appends the new item to the fragment; audio
 * sent before an answer exists goes through AnswerAudioReq instead. The screen registers on
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.sytalio.forum.ui.ask;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.FragmentUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.ContentUtils;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtils;
import com.gm.photo.choose.event.ChoosePhotoEvent;
import com.gm.rich.view.input.OnSendListener;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AnswerAudioReq;
import com.sytalio.forum.entity.ask.AnswerAudioResp;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;
import com.sytalio.forum.entity.ask.AskFinishReq;
import com.sytalio.forum.entity.ask.AskUploadReq;
import com.sytalio.forum.entity.ask.ChargeCommentListItemModel;
import com.sytalio.forum.entity.ask.CommentAnswerReq;
import com.sytalio.forum.entity.ask.CommentAnswerResp;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.event.AskBottomEvent;
import com.sytalio.forum.event.AskDetailEvent;
import com.sytalio.forum.event.AskEvent;
import com.sytalio.forum.event.AudioRecordEvent;
import com.sytalio.forum.event.PayEvent;
import com.sytalio.forum.ui.ask.util.AskUtil;
import com.sytalio.forum.ui.ask.views.AskCommentView;
import com.sytalio.forum.ui.ask.views.input.AskChargeInputLayout;
import com.sytalio.forum.views.AudioRecordLayout;
import com.sytalio.forum.views.ConfirmDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChargeAskDetailActivity extends GMBaseActivity {

    /**
     * user_status and qstId reach this screen as extras through the subclass's intent builder.
     */
    public static void start(Context context, int user_status, int qstId) {
        ChargeAskDetailActivity_.intent(context).setUserStatus(user_status).setQstId(qstId).start();
    }


    /**
     * -1 means no question id was supplied; payment success events are ignored in that case.
     */
    int qstId = -1;

    /**
     * The code branches on the values 0, 1 and 2; an AskDetailEvent overwrites the value from the
     * launch extra.
     */
    int user_status;

    AbTitleBar titleBar;
    FrameLayout containerLayout;

    FrameLayout bottomLayout;
    TextView statusText;

    LinearLayout expertActionLayout;
    AudioRecordLayout audioRecordLayout;

    AskChargeInputLayout inputLayout;
    TextView hintText;

    ChargeAskDetailCommentListFragment commentListFragment;

    /**
     * Null until the first AskDetailEvent; onFinishClick, sendAudio, submitComment and
     * updateRightActions read it without a null check, so they assume an event has arrived.
     */
    AskChangedDetailResp detail;

    void initViews() {

        initTitleBar();

        // The fragment receives the qstId and user_status values set when the screen was launched.
        commentListFragment = ChargeAskDetailCommentListFragment.newInstance(qstId, user_status);
        FragmentUtils.addFragment(this, commentListFragment, R.id.fl_container);

        // One image at most; the photo event handler likewise uploads only the first chosen path.
        inputLayout.setMaxImageCount(1);
        inputLayout.setTextHint("提问问题");
        inputLayout.setOnSendListener(new OnSendListener() {
            @Override
            public void onSend() {
                sendComment(inputLayout.getEditContent());
            }
        });

        inputLayout.setEditKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Sending happens on key-up only and consumes that event, so one Enter press sends
                // once.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    sendComment(inputLayout.getEditContent());
                    return true;
                }
                return false;
            }
        }, EditorInfo.IME_ACTION_SEND);

        // Loading opens when the upload starts and closes when a false status is reported; a
        // finished upload goes on to sendAudio.
        audioRecordLayout.setOnUploadAudioListener(new AudioRecordLayout.OnUploadAudioListener() {
            @Override
            public void onUploadStart() {
                LoadingUtils.show(mContext);
            }

            @Override
            public void onAudioUploaded(int second, String url, String audio_id) {
                sendAudio(second, url, audio_id);
            }

            @Override
            public void onUploadStatus(boolean isStart) {
                if (!isStart) {
                    LoadingUtils.dismiss();
                }
            }
        });

    }

    public void openAskDetail() {
        AskUtil.open(this, String.valueOf(qstId));
    }

    public void onFinishClick() {
        // Finishing as type 1 is allowed only after a reply exists; otherwise a toast explains why
        // it is refused.
        if (!detail.isReply()) {
            ToastUtils.show("未回答前不能发起结束哦");
        } else {
            finishAsk(1);
        }
    }


    private void initTitleBar() {
        // The title is picked by user_status and is set again each time an AskDetailEvent changes
        // the status.
        if (user_status == 1) {

            titleBar.setTitleText("提问详情");
        } else {
            titleBar.setTitleText("问专家详情");
        }

        titleBar.showLeftBack();
    }

    /**
     * The status carried by the detail replaces the launch value before the title and buttons are
     * rebuilt.
     */
    public void onEvent(AskDetailEvent event) {
        detail = event.detail;
        user_status = detail.getUserStatus();
        initTitleBar();
        updateRightActions(detail);
        updateButtons(detail, event.hideBottom);
    }

    /**
     * Visibility rules by status: 0 shows the input only when the detail allows a reply and has a
     * reply; 1 shows the action row when a reply is allowed; 2 shows the status text unless
     * hideBottom. A null detail hides the bottom, and other status values leave it unchanged.
     */
    public void updateButtons(AskChangedDetailResp detail, boolean hideBottom) {
        if (detail == null) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }

        if (user_status == 0) {
            if (!detail.isCanReply(user_status) || !detail.isReply()) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.VISIBLE);
            }


        } else if (user_status == 1) {
            if (!detail.isCanReply(user_status)) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                expertActionLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
            }
        } else if (user_status == 2) {
            if (hideBottom) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                statusText.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                expertActionLayout.setVisibility(View.GONE);
            }
        }
    }

    public void onEvent(PayEvent.Fail event) {
        ToastUtils.show("支付失败！");
    }


    public void onEvent(PayEvent.Success event) {
        // Payment events for other questions are ignored: with qstId 42, only a targetId of "42"
        // passes.
        if (qstId == -1) {
            return ;
        }
        if (!String.valueOf(qstId).equals(event.targetId)) {
            return ;
        }

        // Payment makes the list's adapter listen and hides both the status text and the bottom
        // area.
        statusText.setVisibility(View.GONE);
        commentListFragment.setAdapterCanListen(true);
        bottomLayout.setVisibility(View.GONE);
    }

    public void onEvent(ChoosePhotoEvent event) {
        ArrayList<String> urlList = event.paths;
        if (CollectionUtils.isNotEmpty(urlList)) {
            ArrayList<String> images = new ArrayList<>();
            images.add(urlList.get(0));
            uploadImages(images);
        }
    }

    public void onEvent(AudioRecordEvent event) {
        // State 1 disables the recorder and state 2 enables it; other states change nothing.
        if (event.state == 2) {
            audioRecordLayout.setEnabled(true);
        } else if (event.state == 1) {
            audioRecordLayout.setEnabled(false);
        }
    }


    private void updateRightActions(AskChangedDetailResp detail) {
        // Returns before clearing the right-hand layout, so any actions added earlier stay visible
        // in this case.
        if (detail.showComment() == -1 || !detail.isReply()) {
            return;
        }

        titleBar.getRightLayout().removeAllViews();

        // An open question gets a text button that finishes as type 2; a finished one gets a
        // comment view bound to the answer id, with the flag true when showComment is 1. For other
        // showComment values the view is added unbound.
        if (!detail.isFinish()) {
            titleBar.addRightText(ResourceUtils.getString(R.string.ask_user_finish_dialog_confirm)).setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    finishAsk(2);
                }

            });
        } else {
            AskCommentView rightView = new AskCommentView(mContext);
            if (detail.showComment() == 0) {
                rightView.bind(detail.answer_id, false);
            } else if (detail.showComment() == 1) {
                rightView.bind(detail.answer_id, true);
            }
            titleBar.addRightView(rightView);
        }
    }

    public void onEvent(AskEvent.CommentSuccess event) {
        if (detail != null) {
            // After a comment succeeds, pay status 2 is stored and the right-hand actions are
            // rebuilt from it.
            detail.setPayStatus(2);
            updateRightActions(detail);
        }
    }

    public void onEvent(AskBottomEvent event) {
        // Status 1 shows the action row; status 0 shows the input only if the detail already has a
        // reply. Other statuses ignore the event.
        if (event.userStatus == 1) {
            if (event.show) {
                bottomLayout.setVisibility(View.VISIBLE);
                expertActionLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        } else if (event.userStatus == 0) {
            if (event.show) {
                bottomLayout.setVisibility(View.VISIBLE);
                expertActionLayout.setVisibility(View.GONE);
                if (detail != null && detail.isReply()) {
                    inputLayout.setVisibility(View.VISIBLE);
                } else {
                    inputLayout.setVisibility(View.GONE);
                }
                statusText.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEvent handlers run only while
        // the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void sendComment(String content) {
        // Sending stops here when checkLogin reports the user as not logged in.
        if (!LoginUtils.checkLogin(mContext, false)) {
            return;
        }

        // The loading dialog opened after the request starts is closed in submitComment's
        // onFinish; empty content only shows a toast.
        if (!ContentUtils.isEmpty(content)) {
            CommentAnswerReq req = new CommentAnswerReq();
            req.content = content;
            submitComment(req);
            LoadingUtils.show(mContext);
        } else {
            ToastUtils.show(getString(R.string.please_write_content));
        }
    }

    public void uploadImages(ArrayList<String> images) {
        if (CollectionUtils.isNotEmpty(images)) {
            LoadingUtils.show(mContext);
            uploadImagesAndComment(images);
        }
    }

    public void sendAudio(final int second, final String url, String id) {
        // With an answer id already set, the audio is sent as a follow-up comment. Without one,
        // AnswerAudioReq creates the answer and its ans_id is stored in detail, so later sends
        // take the first branch.
        if (!StringUtils.isEmpty(detail.answer_id)) {
            CommentAnswerReq req = new CommentAnswerReq();
            req.audio_id = id;
            req.audioUrl = url;
            req.duration = second;
            submitComment(req);
        } else {
            AnswerAudioReq req = new AnswerAudioReq();
            req.qst_id = String.valueOf(qstId);
            req.audio_id = id;
            req.httpData(mContext, new HttpCallback<AnswerAudioResp>() {
                @Override
                public void onGMSuccess(AnswerAudioResp data) {
                    handleAudioResp(data);
                }

                public void handleAudioResp(AnswerAudioResp resp) {
                    detail.answer_id = resp.ans_id;
                    ChargeCommentListItemModel comment = new ChargeCommentListItemModel();
                    comment.message = url;
                    comment.duration = second;
                    comment.type = 1;
                    // The fragment gets the updated detail before the audio item is appended to
                    // its list.
                    commentListFragment.onAskDetailChanged(detail);
                    commentListFragment.addComment(comment);
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    ToastUtils.show(resultModel.message);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Loading is closed and recording re-enabled whether the request succeeds or
                    // fails.
                    LoadingUtils.dismiss();
                    // re-enable audio recording
                    EventBus.getDefault().post(new AudioRecordEvent(2));
                }
            });
        }
    }

    public void uploadImagesAndComment(ArrayList<String> images) {
        AskUploadReq req = new AskUploadReq();
        // Uploads the local paths; on success the returned ids and url become an image comment.
        RequestManager.getInstance().upload(mContext, req, CollectionUtils.toArray(images), new HttpCallback<UploadResp[]>() {
            @Override
            public void onGMSuccess(UploadResp[] resp) {
                handleUploads(resp);
            }

            public void handleUploads(UploadResp[] responses) {
                CommentAnswerReq req = new CommentAnswerReq();

                ArrayList<String> ids = new ArrayList<>();
                // Every id is collected, but imageUrl is overwritten each time, so it ends as the
                // last response's url; with the one-image limit there is a single response.
                for (UploadResp resp : responses) {
                    ids.add(resp.id);
                    req.imageUrl = resp.url;
                }
                req.aid = ids;
                submitComment(req);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Failure paths close the loading dialog here; on success it is closed by
                // submitComment's onFinish.
                LoadingUtils.dismiss();
            }

            @Override
            public void onNetFail(ResultModel netFail) {
                super.onNetFail(netFail);
                LoadingUtils.dismiss();
            }
        });
    }

    public void submitComment(final CommentAnswerReq req) {
        // The comment is attached to detail.answer_id, so detail must already be set.
        req.id = String.valueOf(detail.answer_id);
        req.httpData(mContext, new HttpCallback<CommentAnswerResp>() {
            @Override
            public void onGMSuccess(CommentAnswerResp commentAnswerResp) {
                handleResp(commentAnswerResp);
            }

            public void handleResp(CommentAnswerResp resp) {
                ChargeCommentListItemModel comment = null;

                // The list item type follows the first non-empty field: text gives 2, image JSON
                // gives 3, audio id gives 1.
                if (!StringUtils.isEmpty(req.content)) {
                    comment = new ChargeCommentListItemModel();
                    comment.message = req.content;
                    comment.type = 2;
                } else if (!StringUtils.isEmpty(req.getImageJson())) {
                    comment = new ChargeCommentListItemModel();
                    comment.message = req.imageUrl;
                    comment.type = 3;
                } else if (!StringUtils.isEmpty(req.audio_id)) {
                    comment = new ChargeCommentListItemModel();
                    comment.message = req.audioUrl;
                    comment.duration = req.duration;
                    comment.type = 1;
                }
                commentListFragment.addComment(comment);

                // The input is cleared only after a successful send.
                inputLayout.reset(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
                // Recording is re-enabled after every send, audio comments included.
                EventBus.getDefault().post(new AudioRecordEvent(2));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The input layout handles Back first, and the screen closes only when it declines.
        if (!inputLayout.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing resets the input and stops any audio playing in the list.
        inputLayout.reset(false);
        if (commentListFragment != null) {
            commentListFragment.stopAudio();
        }
    }

    public void finishAsk(final int type) {
        // Type 2 is the title-bar finish and type 1 the bottom finish; any other type leaves the
        // dialog texts empty.
        String title = "", btText = "", resetText = "";
        final AskFinishReq req = new AskFinishReq();
        req.id = String.valueOf(qstId);
        req.type = type;
        switch (type) {
            case 2:
                title = ResourceUtils.getString(R.string.ask_user_finish_dialog_title);
                btText = ResourceUtils.getString(R.string.ask_user_finish_dialog_confirm);
                resetText = ResourceUtils.getString(R.string.cancel);
                break;
            case 1:
                title = ResourceUtils.getString(R.string.ask_expert_finish_dialog_title);
                btText = ResourceUtils.getString(R.string.confirm);
                resetText = ResourceUtils.getString(R.string.cancel);
                break;
        }

        new ConfirmDialog.Builder(mContext)
                .setTitle(title)
                .setConfirmButton(btText, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface di, int which) {
                        VdsAgent.onClick(this, di, which);
                        // The request is built when the user confirms, from the current qstId and
                        // the chosen type.
                        AskFinishReq req = new AskFinishReq();
                        req.id = String.valueOf(qstId);
                        req.type = type;

                        req.httpData(mContext, new HttpCallback<ResultModel>() {

                            @Override
                            public void onGMSuccess(ResultModel obj) {
                                handleResult(obj);
                            }

                            public void handleResult(ResultModel resultModel) {
                                // Type 1 only hides the bottom area. Type 2 also sets ask_status
                                // to 2 and reposts the detail with hideBottom true, so this screen
                                // rebuilds its title, actions and bottom from it.
                                if (type == 1) {
                                    EventBus.getDefault().post(new AskBottomEvent(user_status, false));
                                } else if (type == 2) {
                                    detail.ask_status = 2;
                                    EventBus.getDefault().post(new AskDetailEvent(detail, true));
                                    EventBus.getDefault().post(new AskBottomEvent(user_status, false));
                                }
                            }

                        });

                        // The dialog closes as soon as the request is sent, without waiting for
                        // the response.
                        di.dismiss();
                    }
                })
                .setCancelButton(resetText, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface di, int which) {
                        VdsAgent.onClick(this, di, which);
                        di.dismiss();
                    }
                })
                .create()
                .show();
    }


}
