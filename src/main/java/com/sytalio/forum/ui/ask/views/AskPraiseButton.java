/*
 * A TextView that serves as the like button for one answer floor and shows the like count as its
 * text. bindData copies the count and answer id from an AskFloorResp and records the list
 * position. A click passes a login check and then posts a support request for that id. The button
 * disables itself while the request is pending and re-enables on either failure callback. On
 * success it adds one to its count, turns selected, reports the stored position to the listener
 * and shows a reward dialog.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gm.common.app.AppContext;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.ViewUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.entity.ask.AskFloorResp;
import com.sytalio.forum.entity.ask.SupportAnswerReq;
import com.sytalio.forum.entity.ask.SupportAnswerResp;
import com.sytalio.forum.views.RewardDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 问答点赞按钮
 */
public class AskPraiseButton extends TextView {
    Context context;

    public AskPraiseButton(Context context) {
        this(context, null);
    }

    public AskPraiseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;


        // The handler is wired in the two-argument constructor, and the one-argument constructor
        // delegates to it, so every instance gets the handler.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 先判断用户有没有登录
                if (LoginUtil.checkLogin(AskPraiseButton.this.context, false)) {
                    sendSupport();
                }
            }
        });
    }

    private int position;
    /**
     * The same request is reused for every click. bindData only overwrites its id, so each post
     * targets the last bound answer.
     */
    private SupportAnswerReq supportReq = new SupportAnswerReq();

    /**
     * A local copy of the count. Only a successful request changes it, and only by one.
     */
    private int supportNum;
    private OnPraiseCompleteListener onCompleteListener;

    public void bindData(AskFloorResp data, int position) {
        setPadding(ViewUtil.dpToPx(context, 5.0F), 0, ViewUtil.dpToPx(context, 3.0F), 0);
        if (data != null) {
            supportNum = data.support_num;
            supportReq.id = data.ans_id;
            this.position = position;
            updateLikeState(data.isLike());
        }
    }

    public void updateLikeState(boolean isSelected) {
        setSelected(isSelected);
        // The count is concatenated to a String because setText(int) would treat the number as a
        // string resource id.
        setText(supportNum + "");
        // 如果已经被赞过，那么点赞按钮应该是disable的状态
        if (isSelected) {
            // There is no else branch, so passing false leaves the enabled state as it was.
            setEnabled(false);
        }
    }

    private void sendSupport() {
        // The button is disabled before posting so that repeat taps can't send a second request
        // while this one is pending.
        this.setEnabled(false);
        GMNetRequest.getInstance().post(context, supportReq, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object o) {
                onSupportSuccess((SupportAnswerResp) o);
            }

            public void onSupportSuccess(SupportAnswerResp response) {
                AskPraiseButton.this.supportNum++;
                // The button is clickable only while unselected, so this turns it selected and
                // leaves it disabled. For example, a count of 12 becomes 13 and is shown.
                AskPraiseButton.this.updateLikeState(!AskPraiseButton.this.isSelected());
                if (AskPraiseButton.this.onCompleteListener != null) {
                    AskPraiseButton.this.onCompleteListener.onPraiseComplete(AskPraiseButton.this, AskPraiseButton.this.position);
                }

                RewardDialog.showReward(AppContext.get(), response.award, response.integral);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // The button is re-enabled after the default failure handling so the user can tap
                // again. The network-failure callback below does the same.
                AskPraiseButton.this.setEnabled(true);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                AskPraiseButton.this.setEnabled(true);
            }
        });
    }

    public void setOnClickCompleteListener(OnPraiseCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public interface OnPraiseCompleteListener {
        void onPraiseComplete(AskPraiseButton view, int position);
    }
}
