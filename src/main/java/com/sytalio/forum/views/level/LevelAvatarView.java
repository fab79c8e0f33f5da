/*
 * Stacks a LevelView and an AvatarView in one FrameLayout and shows one of them at a time through
 * setType. setAvatar loads the avatar and switches to avatar mode. setLevel updates both children
 * without changing which one is visible.
 */
package com.sytalio.forum.views.level;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LevelAvatarView extends FrameLayout {
    public Context mContext;
    LevelView levelView;
    AvatarView avatarView;
    public int type;//1-avatar  2 -level
    public static final int TYPE_AVATAR = 1;
    public static final int TYPE_LEVEL = 2;

    public LevelAvatarView(Context context) {
        this(context, null);
    }

    public LevelAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void init() {
        avatarView = AvatarView.getView(mContext);
        levelView = LevelView.getView(mContext);

        // levelView is added first, so avatarView is drawn above it.
        addView(levelView);
        addView(avatarView);
    }

    public void setAvatar(String url) {
        avatarView.setAvatar(url);
        setType(TYPE_AVATAR);
    }

    /** 设置用户等级  */
    public void setLevel(int level) {
        levelView.setLevel(level);
        avatarView.setCurLevel(level);
    }

    /**
     * Values other than TYPE_AVATAR and TYPE_LEVEL leave visibility unchanged, and the type field
     * is not written here.
     */
    public void setType(int type) {
        switch (type) {
            case TYPE_AVATAR:
                avatarView.setVisibility(VISIBLE);
                levelView.setVisibility(GONE);
                break;
            case TYPE_LEVEL:
                avatarView.setVisibility(GONE);
                levelView.setVisibility(VISIBLE);
                break;
        }
    }

    /** 头像动画  */
    public void animAvatar() {
        avatarView.startAvatarAlphaAnim();
    }
}
