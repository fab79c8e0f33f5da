/*
 * Shows an author's avatar and nickname, and a tap on the avatar opens that user's profile. The
 * setters return this, so a caller can chain setAvatar, setNickName and setUid in one statement.
 * They rely on iv_user_avatar and tv_user_name having been bound by SpecialItemBottomUserView_,
 * which getView provides.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.special_item_bottom_user)
public class SpecialItemBottomUserView extends LinearLayout {
    public static SpecialItemBottomUserView getView(Context context) {
        return SpecialItemBottomUserView_.build(context);
    }

    public SpecialItemBottomUserView(Context context) {
        this(context, null);
    }

    public SpecialItemBottomUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialItemBottomUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation and gravity are set in code, so every constructor path gets them.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @ViewById
    AvatarImageView iv_user_avatar;

    @ViewById
    TextView tv_user_name;

    public SpecialItemBottomUserView setAvatar(String avatar) {
        // Defaults the auth flag to false.
        return setAvatar(avatar, false);
    }

    public SpecialItemBottomUserView setAvatar(String avatar, boolean isAuth) {
        // The flag is passed for both true and false, so the avatar view's auth state follows each
        // new value before the image load starts.
        iv_user_avatar.handleAuth(isAuth, R.drawable.v_big);
        ImageLoaderUtil.loadUserAvatar(getContext()).withUrl(avatar).load(iv_user_avatar);
        return this;
    }

    public SpecialItemBottomUserView setNickName(String nickName) {
        tv_user_name.setText(nickName);
        return this;
    }

    public SpecialItemBottomUserView setUid(final String uid) {
        // Only the avatar is clickable, not the name. Each call replaces the listener and captures
        // uid, so a tap opens the profile of the most recent uid.
        iv_user_avatar.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserCenterActivity.launch(getContext(), uid);
            }
        });
        return this;
    }
}
