/*
 * Card for the expert who answered a charged question, with a button to ask that expert directly.
 * setExpertInfo hides the whole card unless the response reports a reply and carries answer_user.
 * Otherwise it fills avatar, nickname, group title, star rating and answer count, and attaches two
 * click handlers that keep the user model and response for later taps. The @ViewById fields are
 * null until ChargeAskDetailExpertInfoView_ binds them, so setExpertInfo needs an instance built
 * through that subclass.
 */
package com.sytalio.forum.ui.ask.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;
import com.sytalio.forum.entity.user.UserBaseInfoModel;
import com.sytalio.forum.ui.ask.edit.EditChargeAskActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.charge_ask_detail_expert_view)
public class ChargeAskDetailExpertInfoView extends LinearLayout {
    /**
     * Saved by the constructor and later used for avatar loading, the login check and launching
     * screens.
     */
    Context mContext;

    @ViewById
    SimpleDraweeView sdv_user_avatar;

    @ViewById
    TextView tv_user_nickname;

    @ViewById
    TextView tv_order;

    @ViewById
    TextView tv_rate;

    @ViewById
    TextView tv_level;

    @ViewById
    TextView tv_ask;

    @ViewById
    TextView tv_expert_des;

    public ChargeAskDetailExpertInfoView(Context context) {
        this(context, null);
    }

    public ChargeAskDetailExpertInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeAskDetailExpertInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * resp must not be null; isReply is tested before answer_user is read, so an unanswered
     * question hides the card even if a user is present.
     */
    public void setExpertInfo(final AskChangedDetailResp resp) {
        if (!resp.isReply()) {
            setVisibility(GONE);
            return;
        }

        final UserBaseInfoModel userBaseInfoModel = resp.answer_user;
        if (userBaseInfoModel == null) {
            setVisibility(GONE);
            return;
        }
        // Set explicitly because an earlier call on the same instance may have hidden the card.
        setVisibility(VISIBLE);
        ImageLoaderUtil.loadUserAvatar(mContext, userBaseInfoModel.avatar).load(sdv_user_avatar);
        tv_user_nickname.setText(userBaseInfoModel.nickname);
        tv_level.setText(userBaseInfoModel.grouptitle);
        // Concatenation yields a String whatever the field's type, so setText treats it as text
        // rather than, for an int, as a resource id.
        tv_rate.setText(userBaseInfoModel.comment_star + "");
        // The answer count is followed by a fixed unit character.
        tv_order.setText(userBaseInfoModel.answer_num + "单");

        tv_expert_des.setText(userBaseInfoModel.getExpertDes());
        tv_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When checkLogin returns false the tap does nothing further here.
                if (LoginUtil.checkLogin(mContext)) {
                    // Each link from user_extend down to expert is checked; if any is null a toast
                    // is shown and nothing is launched.
                    if (userBaseInfoModel.user_extend != null && userBaseInfoModel.user_extend.rauth_info != null && userBaseInfoModel.user_extend.rauth_info.expert != null) {
                        // user_id is a string and is turned into an int by FormatUtil.str2Int
                        // before being passed with the question type and the expert's price.
                        EditChargeAskActivity.launch(mContext, resp.type, FormatUtil.str2Int(userBaseInfoModel.user_id), userBaseInfoModel.user_extend.rauth_info.expert.price);
                    } else {
                        GMToastUtil.showToast("专家信息不存在");
                    }
                }
            }
        });

        sdv_user_avatar.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // An avatar tap opens the profile through the captured user model.
                userBaseInfoModel.launchUserInfo(mContext);
            }
        });
    }
}
