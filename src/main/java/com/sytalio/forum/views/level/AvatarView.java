/*
 * Square image view that centre-crops a circular avatar picture loaded from a URL. It can fade
 * itself in over 600 ms, and it keeps a level number that callers set and read back.
 */
package com.sytalio.forum.views.level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.gm.lib.utils.ImageLoaderUtil;

/**
 * 等级头像中的圆形头像
 */
public class AvatarView extends ImageView {

    /**
     * Only stored and returned here; nothing in this class reads it to change drawing.
     */
    private int mCurLevel;

    public static AvatarView getView(Context context) {
        return new AvatarView(context);
    }

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setAvatar(String url) {
        // Loading is delegated to ImageLoaderUtil, which fills this view.
        ImageLoaderUtil.loadAvatar(url, this);
    }

    public void setCurLevel(int level) {
        mCurLevel = level;
    }

    public int getCurLevel() {
        return mCurLevel;
    }

    /**
     * 头像渐显
     */
    public void startAvatarAlphaAnim() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(600);
        startAnimation(animation);
    }
}
