/*
 * Shows one paid question's detail screen and keeps its buttons in step with the question's state
 * and the current user. The question id comes from the launch bundle. Each page request calls
 * reqDetail, whose result reaches onDetailSuccess; that method sets the header, bottom bar and
 * buttons, then loads the comment list either directly or after reqListen has settled the isListen
 * flag. mDetailResp holds the last detail received, and click handlers and onActivityResult edit
 * it in place. The payment, expert-selection, grab-list and comment screens report back through
 * onActivityResult, which changes the same fields and views without fetching the detail again.
 */
package com.sytalio.forum.ui.ask.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;
import com.sytalio.forum.entity.ask.AskDetailReq;
import com.sytalio.forum.entity.ask.AskFinishReq;
import com.sytalio.forum.entity.ask.ListenPayReq;
import com.sytalio.forum.entity.ask.PayListenResp;
import com.sytalio.forum.entity.ask.detail.CheckExpertAskReq;
import com.sytalio.forum.entity.ask.detail.CheckExpertAskResp;
import com.sytalio.forum.entity.ask.expert.ExpertListModel;
import com.sytalio.forum.event.ChargeAskDetailEvent;
import com.sytalio.forum.ui.ask.detail.view.ExpertNoPlaceDialog;
import com.sytalio.forum.ui.ask.edit.AskPayActivity;
import com.sytalio.forum.ui.ask.util.AskUtil;
import com.sytalio.forum.views.LDAlertDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description :付费提问详情页
 */
public class ChargeAskDetailActivity extends BaseChargeAskDetailActivity {

    /**
     * Bundle key for the question id; launch writes it and getBundleData reads it.
     */
    public static final String KEY_QST_ID = "KEY_QST_ID";

    public static void launch(Context context, int qst_id) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_QST_ID, qst_id);
        ActivityUtil.startActivity(context, ChargeAskDetailActivity.class, bundle);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // A missing key gives 0, and the comment button's handler does nothing while the id is 0
        // or less.
        mQuestionId = bundle.getInt(KEY_QST_ID, 0);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_charge_ask;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Opens the rating screen only after a detail has loaded and it names an answer id and an
        // answerer user id; the answer id string is turned into an int with FormatUtil.str2Int.
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mQuestionId <= 0 || mDetailResp == null) return;

                if (mDetailResp != null
                        && mDetailResp.answer_user != null
                        && !GMStrUtil.isEmpty(mDetailResp.answer_id)
                        && !GMStrUtil.isEmpty(mDetailResp.answer_user.user_id)) {
                    CommentAskActivity.launch(ChargeAskDetailActivity.this, FormatUtil.str2Int(mDetailResp.answer_id));
                }
            }
        });

        tv_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the question id as a string to AskUtil.doPay, from the activity context.
                AskUtil.doPay((Activity) mContext, String.valueOf(mQuestionId));
            }
        });
        //去支付
        tv_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // goPay asks the server first, so a tap does not always open the payment screen.
                goPay();
            }
        });
        //发起结束
        tv_stop_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Before an answer exists, the tap only shows a toast saying the question cannot
                // be ended yet.
                if (!mDetailResp.isReply()) {
                    GMToastUtil.showToast("未回答前不能发起结束哦");
                } else {
                    // The negative button, labelled with the confirm string, sends the finish
                    // request with type 1; the positive button, labelled cancel, only closes the
                    // dialog.
                    Dialog dialog = new LDAlertDialog.Builder(mContext)
                            .setMessage(ResUtil.getString(R.string.ask_expert_finish_dialog_title))
                            .setNegativeButton(ResUtil.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    AskFinishReq req = new AskFinishReq();
                                    req.id = String.valueOf(mQuestionId);
                                    req.type = 1;
                                    req.httpData(mContext, new GMApiHandler<ResultModel>() {
                                        @Override
                                        public void onGMSuccess(ResultModel obj) {
                                            // On success the cached detail gets ask_status 1 and
                                            // only the bottom bar is redrawn; the detail is not
                                            // fetched again.
                                            mDetailResp.ask_status = 1;
                                            bottomView.refresh(mDetailResp, String.valueOf(mQuestionId));
                                        }
                                    });
                                    // The dialog closes as soon as the request is sent, without
                                    // waiting for the reply.
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(ResUtil.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                    VdsAgent.showDialog(dialog);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions is given the result so its callbacks run on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // The input toolbar is built only once every permission in this request is held.
        if (EasyPermissions.hasPermissions(sInstance, permissions)) {
            image_text_input.createToolBar();
        }
    }

    @Override
    protected void onRequest(final int pageIndex) {
        // Every page load, whether a refresh or a next page, fetches the detail again; comments
        // load later from onDetailSuccess.
        super.onRequest(pageIndex);
        reqDetail(pageIndex);
    }


    /**
     * Branches first on whether the question has an answer, then on whether it has ended and
     * whether the current user owns it, and finally chooses how comments are loaded.
     */
    public void onDetailSuccess(final AskChangedDetailResp detailResp, final int pageIndex) {
        mDetailResp = detailResp;

        headerView.setDetail(mDetailResp, "" + mQuestionId);
        // The adapter gets the asker's uid and the answerer's id, or an empty string when there is
        // no answerer.
        askCommentAdapter.setUserId("" + detailResp.uid, mDetailResp.answer_user != null ? mDetailResp.answer_user.user_id : "");
        if (!mDetailResp.isReply()) {//没有回复
            // With no answer there is nothing to page through, so loading ends and load-more is
            // turned off.
            onLoadFinish();
            forbidLoadMore();
            loadingGone();
            //未结束
            if (!mDetailResp.isFinish()) {
                //用户
                if (mDetailResp.isOwner()) {
                    //已支付
                    if (mDetailResp.isPay()) {
                        // The pay button is changed only for the owner of an unfinished question;
                        // if neither isPay nor isNeedPay holds, it stays as it was.
                        tv_go_pay.setVisibility(View.GONE);
                    } else if (mDetailResp.isNeedPay()) { //未支付
                        tv_go_pay.setVisibility(View.VISIBLE);
                    }
                }
            }
            headerView.setDetail(mDetailResp, "" + mQuestionId);
            bottomView.refresh(mDetailResp, "" + mQuestionId);
            // The bottom bar is built with the current isListen value, because this branch never
            // calls reqListen.
            initBottom(mDetailResp, isListen.get());
        } else { //已回复
            //已结束
            if (mDetailResp.isFinish()) {
                //用户
                if (mDetailResp.isOwner()) {
                    // For a finished question the owner sees the comment button only when pay_info
                    // exists and has no comment yet.
                    if (mDetailResp.pay_info != null && !mDetailResp.pay_info.hasComment()) {
                        tv_comment.setVisibility(View.VISIBLE);
                    } else {
                        tv_comment.setVisibility(View.GONE);
                    }
                }
                forbidLoadMore();
            } else { //未结束
                if (mDetailResp.isOwner()) {
                    // The right-hand button is cleared on every pass, so repeated loads do not add
                    // it twice; it is added back only when is_free is 2.
                    title_bar.clearRightView();
                    if (mDetailResp.is_free == 2) {
                        title_bar.setRightButton("结束咨询")
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View view) {
                                        VdsAgent.onClick(this, view);
                                        // The finish request goes out from onCancelClick, the
                                        // callback for the button labelled "结束"; onSureClick does
                                        // nothing.
                                        GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.ask_user_finish_dialog_title), "结束", "取消", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                                            @Override
                                            public void onSureClick() {

                                            }

                                            @Override
                                            public void onCancelClick() {
                                                AskFinishReq req = new AskFinishReq();
                                                req.id = "" + mQuestionId;
                                                // Sends type 2, while the tv_stop_ask dialog sends
                                                // type 1.
                                                req.type = 2;
                                                req.httpData(mContext, new GMApiHandler<ResultModel>() {
                                                    @Override
                                                    public void onStart() {
                                                        super.onStart();
                                                        GMProgressDialogUtil.showProgressDialog(mContext);
                                                    }

                                                    @Override
                                                    public void onGMSuccess(ResultModel obj) {
                                                        title_bar.clearRightView();
                                                        // onUserConfirmFinish(true) shows tv_comment, since
                                                        // is_free is 2 on this path. The click that follows
                                                        // then opens the rating screen through the listener
                                                        // set in setupViews, provided the answer ids are
                                                        // present.
                                                        onUserConfirmFinish(true);
                                                        GMToastUtil.showToast("问题已结束！\n请对专家进行评价");
                                                        tv_comment.performClick();

                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        super.onFinish();
                                                        GMProgressDialogUtil.cancelProgressDialog();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                    }
                }
            }
            //可以问听
            if (mDetailResp.isCanListen()) {
                // When the server says the user can listen, the flag is set to true and comments
                // load without calling reqListen.
                isListen.set(true);
                reqCommentList(pageIndex);
                tv_listen.setVisibility(View.GONE);
            } else {
                // A logged-in user whose flag is still false gets the adapter cleared, and
                // reqListen loads the comments after it has updated the flag. A user who is not
                // logged in sees the listen button and gets the comment list at once.
                if (LoginUtil.checkLoginNoJump()) {
                    if (isListen.get()) {
                        tv_listen.setVisibility(View.GONE);
                        reqCommentList(pageIndex);
                    } else {
                        askCommentAdapter.clearData();
                        reqListen(pageIndex);
                    }
                } else {
                    tv_listen.setVisibility(View.VISIBLE);
                    reqCommentList(pageIndex);
                }
            }

        }
    }

    /**
     * Asks the server whether this user has listened to the question, using the question id and
     * the stored uid.
     */
    public void reqListen(final int pageIndex) {
        ListenPayReq req = new ListenPayReq();
        req.qst_id = String.valueOf(mQuestionId);
        req.uid = UserPreference.getInstance().getUserUid();
        req.httpData(mContext, new GMApiHandler<PayListenResp>() {
            @Override
            public void onGMSuccess(PayListenResp obj) {
                if (obj != null) {
                    int status = obj.status;
                    // A null body leaves isListen unchanged, but the comment list is still
                    // requested.
                    isListen.set(obj.isHaveListen());
                }
                reqCommentList(pageIndex);
            }

            @Override
            public void onGMFail(ResultModel model) {
                super.onGMFail(model);
                loadingGone();
                forbidLoadMore();
                // The failure view retries reqListen with the same page index, so a retry resumes
                // at the page that failed.
                onLoadFail().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        reqListen(pageIndex);
                    }
                });
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
                forbidLoadMore();
                onLoadFail().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        reqListen(pageIndex);
                    }
                });
            }
        });
    }

    /**
     * One request object is kept and reused; only qst_id is set again on each call.
     */
    protected AskDetailReq askDetailReq = new AskDetailReq();

    public void reqDetail(final int pageIndex) {
        askDetailReq.qst_id = "" + mQuestionId;
        askDetailReq.httpData(mContext, new GMApiHandler<AskChangedDetailResp>() {
            @Override
            public void onGMSuccess(AskChangedDetailResp obj) {
                onDetailSuccess(obj, pageIndex);
            }

            @Override
            public void onGMFail(ResultModel model) {
                super.onGMFail(model);
                // With no earlier detail, a no-network view is shown and tapping it retries.
                if (mDetailResp == null) {
                    loadingPopView.loadNoNet()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    reqDetail(pageIndex);
                                }
                            });
                } else {
                    // With a cached detail, onDetailSuccess runs again on the stale data, so the
                    // page still renders and comments still load.
                    onDetailSuccess(mDetailResp, pageIndex);
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
                if (mDetailResp == null) {
                    loadingPopView.loadNoNet()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    reqDetail(pageIndex);
                                }
                            });
                } else {
                    onDetailSuccess(mDetailResp, pageIndex);
                }
            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 901 has two result codes; in both, the change is applied only when the
        // IS_SUCCESS extra is true.
        if (requestCode == 901 && resultCode == 1001) {
            if (data.getBooleanExtra("IS_SUCCESS", false)) {
                setListen();
            }
        } else if (requestCode == 901 && resultCode == 1002) {
            if (data.getBooleanExtra("IS_SUCCESS", false)) {
                // The cached detail is marked paid in place instead of being fetched again, and
                // the Pay event lets other subscribers update for this question id.
                if (mDetailResp.pay_info != null)
                    mDetailResp.pay_info.status = 1;
                tv_go_pay.setVisibility(View.GONE);
                mDetailResp.is_pay = 1;
                headerView.setDetail(mDetailResp, String.valueOf(mQuestionId));
                EventBus.getDefault().post(new ChargeAskDetailEvent.Pay(mQuestionId));
            }
        } else if (requestCode == 20001
                && resultCode == 200002) {
            ExpertListModel result = (ExpertListModel) data.getSerializableExtra("KEY_EXPERT");
            String orderId = data.getStringExtra("KEY_ORDER_ID");
            // order_id must be stored before goPay, because goPay passes mDetailResp.order_id to
            // AskPayActivity.
            mDetailResp.order_id = FormatUtil.str2Int(orderId);
            goPay();
            updateExpert(result);
        } else if (requestCode == SelectExpertByIDActivity.REQ_CODE
                && resultCode == SelectExpertByIDActivity.RESULT_CODE) {
            ExpertListModel result = (ExpertListModel) data.getSerializableExtra("KEY_EXPERT");
            updateExpert(result);
        } else if (requestCode == GrabExpertListActivity.REQ_CODE
                && resultCode == GrabExpertListActivity.RESULT_CODE) {
            ArrayList<String> commentUsers = data.getStringArrayListExtra("KEY_USERS");
            // The grab count shown is the number of user strings returned.
            headerView.setGrabNum(commentUsers.size());
        } else if (requestCode == CommentAskActivity.REQ_CODE
                && resultCode == CommentAskActivity.RESULT_CODE) {
            // A missing reward extra counts as 0. For example, a result of 500 skips the toast and
            // opens RewardActivity with the question id, the answerer's uid and 500.
            int reward = data.getIntExtra(CommentAskActivity.KEY_REWARD_MONEY, 0);
            tv_comment.setVisibility(View.GONE);
            if (reward <= 0) {
                GMToastUtil.showToast(R.string.ask_comment_success);
            } else {
                RewardActivity.launch(this, mQuestionId, FormatUtil.str2Int(mDetailResp.answer_user.user_id), reward);
            }
        }
    }

    public void onEvent(LoginEvent.LoginSuccess loginSuccess) {
        // A new login reloads through pull-to-refresh, so ownership and listen state are worked
        // out again for the new user.
        refreshListView.doPullRefreshing(true, 0);
    }

    @Override
    public void onUserConfirmFinish(boolean isSuccess) {
        super.onUserConfirmFinish(isSuccess);
        // The comment button is shown only for is_free 2 and only when the finish succeeded.
        if (mDetailResp.is_free == 2 && isSuccess) {
            tv_comment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onExpertAskFinish() {
        super.onExpertAskFinish();
    }

    /**
     * Checks with CheckExpertAskReq before paying; if asking is allowed it opens AskPayActivity
     * for a result with the cached order id, otherwise ExpertNoPlaceDialog is shown with the
     * question type.
     */
    public void goPay() {
        CheckExpertAskReq req = new CheckExpertAskReq();
        req.qst_id = String.valueOf(mQuestionId);
        req.httpData(mContext, new GMApiHandler<CheckExpertAskResp>() {
            @Override
            public void onGMSuccess(CheckExpertAskResp obj) {
                if (obj.isCanAsk()) {
                    AskPayActivity.launchResult((Activity) mContext, mQuestionId, mDetailResp.order_id, 1);
                } else {
                    ExpertNoPlaceDialog.showDialog((Activity) mContext, String.valueOf(mQuestionId), mDetailResp.type);
                }
            }
        });
    }

    public void updateExpert(ExpertListModel expert) {
        // The expert uid arrives as a string and is turned into an int with FormatUtil.str2Int
        // before the header shows the new expert.
        headerView.setChangeExpert(expert.name, FormatUtil.str2Int(expert.uid));
    }

    @Override
    public void onBackPressed() {
        // The text input gets the back press first; the activity closes only when the input
        // reports that it did not handle it.
        if (image_text_input.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

}
