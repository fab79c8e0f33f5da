/*
 * Header of the paid-question detail screen. bindData fills the question content, date, listen
 * count and reply status, then passes the same response to setExpertData. setExpertData either
 * hides the expert block or fills the name, badge, group title, intro and avatar, and makes the
 * block open that user's profile. bindData returns the view so calls can be chained. The view
 * fields are not assigned here; instances come from ChargeAskDetailHeaderView_.build through
 * create.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.utils.ImageUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;
import com.sytalio.forum.entity.user.UserBaseInfoModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 付费问答详情的头部header
 */
public class ChargeAskDetailHeaderView extends RelativeLayout {

    Context context;

    AuthImageView authImage;

    AskDetailContentView contentView;

    RelativeLayout expertLayout;

    AvatarImageView avatarView;

    TextView listenCountText, nameText, groupTitleText, introText, createdText, replyStatusText;

    public static ChargeAskDetailHeaderView create(Context context) {
        return ChargeAskDetailHeaderView_.build(context);
    }

    public ChargeAskDetailHeaderView(Context context) {
        this(context, null);
    }

    public ChargeAskDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeAskDetailHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ChargeAskDetailHeaderView bindData(AskChangedDetailResp data) {
        //问题的内容
        contentView.setData(data);

        //问题的日期
        createdText.setText(data.created);

        //听过xxx个人
        if (data.getListenCount() == null) {
            // INVISIBLE is used rather than GONE, so the text keeps its space in the
            // RelativeLayout when there is no count.
            listenCountText.setVisibility(INVISIBLE);
        } else {
            listenCountText.setVisibility(VISIBLE);
            listenCountText.setText(data.getListenCount());
        }

        //问题是否已被专家回答
        if (!data.isReply()) {
            // For an unanswered question, isFinish chooses between the expired text and the
            // pending text. An answered question hides the status.
            replyStatusText.setVisibility(VISIBLE);
            if (data.isFinish()) {
                //问题已过期
                replyStatusText.setText("问题已过期");
            } else {
                //暂未回答
                replyStatusText.setText("暂未回答");
            }
        } else {
            replyStatusText.setVisibility(GONE);
        }
        setExpertData(data);
        return this;
    }

    public void setExpertData(AskChangedDetailResp data) {
        // 获取专家信息
        final UserBaseInfoModel userBaseInfoModel = data.answer_user;
        int status = data.getUserStatus();
        // The expert block is hidden when there is no answering user or when getUserStatus returns
        // 1.
        if (userBaseInfoModel == null || status == 1) {
            //隐藏专家信息
            expertLayout.setVisibility(GONE);
        } else {
            //显示专家信息
            expertLayout.setVisibility(VISIBLE);
            // 真实姓名
            if (userBaseInfoModel.isHaveAuth()) {
                // This branch dereferences user_extend.rauth_info with no null check, so
                // isHaveAuth must be true only when both are present. Otherwise the nickname is
                // shown.
                nameText.setText(userBaseInfoModel.user_extend.rauth_info.real_name);
            } else {
                nameText.setText(userBaseInfoModel.nickname);
            }

            //认证标志
            if (userBaseInfoModel.user_extend == null || userBaseInfoModel.user_extend.rauth_info == null) {
                // This only hides the badge. setAuthInfo below runs in every case, with whatever
                // user_extend and grouptitle hold.
                authImage.setVisibility(GONE);
            }
            authImage.setAuthInfo(userBaseInfoModel.user_extend, userBaseInfoModel.grouptitle);

            //用户等级。用户组
            groupTitleText.setText(userBaseInfoModel.grouptitle);
            //用户头像
            avatarView.setUserExtend(userBaseInfoModel.user_extend);

            // 专家简介
            if (userBaseInfoModel.isExpert()) {
                // Like the name above, this path dereferences user_extend.rauth_info.expert, so
                // isExpert must imply that all three exist. Non-experts get an empty intro.
                introText.setText(userBaseInfoModel.user_extend.rauth_info.expert.introduce);
            } else {
                introText.setText("");
            }

            // 头像
            ImageUtil.displayImage(userBaseInfoModel.avatar, avatarView, R.drawable.ic_image_user_logo);

            // 点击专家信息，跳到专家的个人详情。
            expertLayout.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The final local is captured here. Each bind replaces the listener, so a
                    // click opens the profile of the user bound last.
                    UserCenterActivity.start(context, userBaseInfoModel.user_id);
                }
            });
        }
    }

    /**
     * 隐藏状态
     */
    public void hideReplyStatus() {
        // Lets a caller hide the status after bindData has shown it.
        replyStatusText.setVisibility(GONE);
    }


}
