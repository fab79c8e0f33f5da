/*
 * Shows one user entry: title block, avatar, nickname, auth badge, expert type and description,
 * with a click that opens that user's center page. setData chooses between an expert layout and a
 * plain one based on the model, loads the avatar, and sets the listener. It needs the fields bound
 * by the underscore subclass, so instances should come from getView.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.special_content.SpecialContentUserModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.special_item_user)
public class SpecialContentUserView extends LinearLayout {

    public static SpecialContentUserView getView(Context context) {
        return SpecialContentUserView_.build(context);
    }

    @ViewById
    SpecialItemTitleView ll_title_view;
    @ViewById
    AvatarImageView      iv_user_avatar;
    @ViewById
    TextView             tv_nickname;
    @ViewById
    AuthImageView tv_auth;
    @ViewById
    TextView              tv_expert_type;
    @ViewById
    TextView              tv_go_ask;
    @ViewById
    TextView              tv_expert_des;


    public SpecialContentUserView(Context context) {
        this(context, null);
    }

    public SpecialContentUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stores no context or image size; the avatar loader takes its context from a child view
     * instead.
     */
    public SpecialContentUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(final SpecialContentUserModel data) {
        ll_title_view.setData(data.title, data.article);
        tv_nickname.setText(data.nickname);
        iv_user_avatar.showAuth(data.user_extend);
        // For experts, the description, type label and auth badge are all filled and shown. The
        // description reads user_extend.rauth_info, so an expert model must carry it.
        if (data.isExpert()) {// 大V认证用户
            tv_expert_des.setText(data.user_extend.rauth_info.getExpertDes());
            tv_expert_des.setVisibility(VISIBLE);
            tv_expert_type.setText(data.grouptitle);
            tv_expert_type.setVisibility(VISIBLE);
            tv_auth.setAuth(data.user_extend, data.grouptitle);
            tv_auth.setVisibility(VISIBLE);
        } else {// 普通用户
            // Plain users show the badge only when isHaveAuth is true, and their description is
            // always hidden.
            if (data.isHaveAuth()) {
                tv_auth.setVisibility(VISIBLE);
                tv_auth.setAuth(data.user_extend, data.grouptitle);
            } else {
                tv_auth.setVisibility(GONE);
            }
            tv_expert_des.setVisibility(GONE);
            tv_expert_type.setText(data.grouptitle);
        }
        // Uses tv_expert_type's context because this class keeps no context field of its own.
        ImageLoaderUtil.loadUserAvatar(tv_expert_type.getContext()).withUrl(data.avatar).load(iv_user_avatar);

        // Replaces any earlier listener and opens the user center for this model's user_id after
        // GrowingIO logs the click.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserCenterActivity.launch(getContext(), data.user_id);
            }
        });
    }

}
