/*
 * One row of the expert list: setData shows the avatar, nickname and viewpoint of an
 * ExpertItemModel. When the user has rauth_info it adds an auth badge and a description line, and
 * it hides the divider on request. The @ViewById fields stay empty until the subclass inflates the
 * layout and binds them, so instances should come from getView.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.ExpertItemModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.school_expert_item_view)
public class ExpertListItemView extends LinearLayout {

    @ViewById
    AvatarImageView iv_user_avatar;

    @ViewById
    TextView tv_user_name;

    @ViewById
    TextView tv_user_des;

    @ViewById
    TextView tv_expert_viewpoint;

    @ViewById
    View divider;

    public static ExpertListItemView getView(Context context) {
        return ExpertListItemView_.build(context);
    }

    public ExpertListItemView(Context context) {
        super(context);
    }

    public ExpertListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpertListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(ExpertItemModel item, boolean hiddenDivider) {

        ImageLoaderUtil.loadUserAvatar(getContext()).withUrl(item.avatar).load(iv_user_avatar);

        StringBuilder company = new StringBuilder();
        if (item.user_extend != null && item.user_extend.rauth_info != null) {
            tv_user_des.setVisibility(VISIBLE);
            iv_user_avatar.showAuth();

            // With rauth_info of type 1 the line reads company, position and real name separated
            // by spaces, so C, P and N give "C P N"; any other type shows just N.
            if (item.user_extend.rauth_info.type == 1) {
                company.append(item.user_extend.rauth_info.company).append(" ").append(item.user_extend.rauth_info.positional).append(" ");
            }
            company.append(item.user_extend.rauth_info.real_name);
            tv_user_des.setText(company);
        } else {
            iv_user_avatar.hideAuth();
            // INVISIBLE rather than GONE keeps the space that the description takes in the layout.
            tv_user_des.setVisibility(INVISIBLE);
        }

        tv_user_name.setText(item.nickname);
        tv_expert_viewpoint.setText(item.viewpoint);

        if (hiddenDivider) {
            divider.setVisibility(INVISIBLE);
        } else {
            divider.setVisibility(VISIBLE);
        }
    }
}
