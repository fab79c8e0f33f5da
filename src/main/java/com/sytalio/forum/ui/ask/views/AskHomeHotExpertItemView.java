/*
 * Shows one hot expert cell: an avatar with an auth mark, a name and a description; a tap opens
 * that expert's user center. setData overwrites each part, so a cell recycled by HotExpertAdapter
 * shows only the new expert.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.ImageLoaderUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskHotExpertResp;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 免费咨询的热门专家
 */
public class AskHomeHotExpertItemView extends LinearLayout {

    AvatarImageView avatar;

    TextView name;

    TextView description;

    Context context;

    public static AskHomeHotExpertItemView create(Context context) {
        return AskHomeHotExpertItemView_.build(context);
    }

    public AskHomeHotExpertItemView(Context context) {
        this(context, null);
    }

    public AskHomeHotExpertItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AskHomeHotExpertItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setData(final AskHotExpertResp expert) {

        ImageLoaderUtil.displayImage(expert.avatar, avatar, R.drawable.ic_image_user_logo);
        // The auth mark needs both user_extend and its rauth_info; a null at either level hides
        // it.
        if (expert.user_extend != null && expert.user_extend.rauth_info != null) {
            avatar.showAuth();
        } else {
            avatar.hideAuth();
        }

        name.setText(expert.getExpertName());
        // An empty description falls back to the fixed text "官方专家".
        if (!StringUtils.isEmpty(expert.description)) {
            description.setText(expert.description);
        } else {
            description.setText("官方专家");
        }
        this.setOnClickListener(new OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // Uses the user_id of the expert bound last, because each setData sets a new
                // listener.
                UserCenterActivity.launch(AskHomeHotExpertItemView.this.context, expert.user_id);
            }
        });
    }
}
