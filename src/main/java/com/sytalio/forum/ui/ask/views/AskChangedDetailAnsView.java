/*
 * Shows an answering user's header (name, auth badge, group title, avatar and a short intro) and
 * opens that user's center page when tapped. All content comes from one UserDetailInfoResp passed
 * to setData. The view fields are never assigned here; they stay null until a subclass binds them
 * from its layout, so setData must only run after that binding.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.ImageLoaderUtil;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AskChangedDetailAnsView extends LinearLayout {

    AvatarImageView avatarView;

    TextView nameView;

    AuthImageView authView;

    TextView groupView;

    TextView expertInfoView;

    /**
     * Kept from the constructor so the click handler can launch the user center with it.
     */
    Context context;

    public AskChangedDetailAnsView(Context context) {
        super(context);
        setContext(context);
    }

    public AskChangedDetailAnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public AskChangedDetailAnsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * A null info does nothing, so the previous text and click listener stay in place. Each call
     * replaces the whole view's click listener, so a tap opens the most recently bound user's id.
     */
    public void setData(final UserDetailInfoResp info) {
        if (info != null) {
            // The authenticated branch reads user_extend.rauth_info directly, so it depends on
            // isHaveAuth returning true only when both are present.
            if (info.isHaveAuth()) {
                nameView.setText(info.user_extend.rauth_info.real_name);
            } else {
                nameView.setText(info.nickname);
            }
            // The badge is hidden when either level of auth data is missing, and setAuth below
            // still runs with the same data.
            if (info.user_extend == null || info.user_extend.rauth_info == null) {
                authView.setVisibility(View.GONE);
            }
            authView.setAuth(info.user_extend, info.grouptitle);
            groupView.setText(info.grouptitle);
            avatarView.showAuth(info.user_extend);

            // Expert users get the expert introduce text, read through
            // user_extend.rauth_info.expert; everyone else gets their bio.
            if (info.isExpert()) {
                expertInfoView.setText(info.user_extend.rauth_info.expert.introduce);
            } else {
                expertInfoView.setText(info.bio);
            }
            ImageLoaderUtil.displayImage(info.avatar, avatarView);
           // A tap anywhere on this layout, not only the avatar, opens the user center for
           // info.userid. VdsAgent.onClick is called first so the analytics SDK records the click.
           setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserCenterActivity.launch(context , info.userid);
                }
            });
        }

    }
}
