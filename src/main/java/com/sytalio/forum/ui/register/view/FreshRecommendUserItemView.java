/*
 * Shows one recommended user as a row: avatar, name, level text and follow button, plus either a
 * type description or an authentication badge, depending on the category. The child view fields
 * are never assigned in this class itself. create gets the instance through
 * FreshRecommendUserItemView_.build, and bindUser then fills the views for one user.
 */
package com.sytalio.forum.ui.register.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.ImageLoaderUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.FreshRecommendUserResp;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;

public class FreshRecommendUserItemView extends LinearLayout {

    AvatarImageView avatarView;
    TextView nameView;
    TextView levelView;
    TextView typeView;
    AuthImageView authView;
    LikeFriendButton followButton;

    Context context;

    /**
     * Goes through FreshRecommendUserItemView_.build instead of a constructor because this class
     * leaves its child view fields unassigned.
     */
    public static FreshRecommendUserItemView create(Context context) {
        return FreshRecommendUserItemView_.build(context);
    }

    public FreshRecommendUserItemView(Context context) {
        this(context, null);
    }

    public FreshRecommendUserItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreshRecommendUserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    /**
     * If user or userinfo is null, it returns without touching any view, so a reused row keeps
     * whatever it showed before.
     */
    public void bindUser(final FreshRecommendUserResp user, final int cate, final int position) {
        if (user == null || user.userinfo == null) {
            return;
        }

        ImageLoaderUtil.displayImage(user.userinfo.avatar, avatarView, R.drawable.ic_image_user_logo);
        avatarView.handleAuth(user.userinfo.isHaveAuth());

        nameView.setText(user.userinfo.nickname);
        // The level text depends on cate as well as on the user, because getLevelDes takes the
        // category.
        levelView.setText(user.getLevelDes(cate));

        // The follow button gets the user id, the current follow state and the list position.
        followButton.init(user.userinfo.user_id, user.isFollow(), position);

        //类型为3时：显示type的描述
        if (cate == 3 && user.type != null) {
            // Only cate 3 shows the type description, and only when user.type is present.
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(user.type.desc);
        } else {
            // GONE is set explicitly so that a reused row does not keep a type label from an
            // earlier bind.
            typeView.setVisibility(View.GONE);
        }

        //认证用户且类型不为3：显示认证信息
        if (cate != 3 && user.userinfo.isHaveAuth()) {
            // The two branches never show both labels. For example, cate 3 with a verified user
            // shows only typeView, while cate 1 with a verified user shows only authView.
            authView.setVisibility(View.VISIBLE);
            authView.setAuth(user.userinfo.user_extend, user.userinfo.grouptitle);
        } else {
            authView.setVisibility(View.GONE);
        }
    }

}
