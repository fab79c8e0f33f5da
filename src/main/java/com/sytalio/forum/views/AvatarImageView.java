/*
 * A Fresco drawee that draws a small authentication badge over its bottom-right corner. The badge
 * bitmap comes either from the first CustomImageView styleable attribute at construction or from
 * setImage, which every showAuth, hideAuth and handleAuth variant ends up calling; null clears it.
 * onDraw lets the drawee render first and then paints the badge over the bottom-right third of the
 * view, rebuilding that target rectangle only when the view's size changes.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserExtendModel;

public class AvatarImageView extends SimpleDraweeView {
    /**
     * While this is null, onDraw draws no badge.
     */
    private Bitmap mImage;//认证图片
    /**
     * Starting at -1 makes the first onDraw see a size change and build bitmapRect.
     */
    int mWidth = -1, mHeight = -1;
    /**
     * srcRect covers the whole badge bitmap, and bitmapRect is its destination in view
     * coordinates.
     */
    Rect srcRect, bitmapRect;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context,
                           AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CustomImageView, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // 第一个属性为认证图片
                case 0:
                    mImage = BitmapFactory.decodeResource(getResources(),
                            a.getResourceId(attr, 0));
                    break;
            }

        }
        a.recycle();
    }


    public void handleAuth(boolean isAuth) {
        if (isAuth) {
            showAuth();
        } else {
            hideAuth();
        }
    }

    public void handleAuth(boolean isAuth, int path) {
        if (isAuth) {
            showAuth(path);
        } else {
            hideAuth();
        }
    }

    public void showAuth() {
        showAuth(R.drawable.v_small);
    }

    public void showAuth(int resId) {
        // Goes through setImage, which casts the drawable to BitmapDrawable, so resId must name a
        // bitmap resource.
        setImage(ResUtil.getResources().getDrawable(resId));
    }

    /**
     * 根据认证信息显示
     */
    public void showAuth(UserExtendModel userExtendModel) {
        // The default badge shows only when the model carries rauth_info; a null model hides it.
        if (userExtendModel != null && userExtendModel.rauth_info != null) {
            showAuth();
        } else {
            hideAuth();
        }
    }

    public void hideAuth() {
        setImage(null);
    }

    /**
     * 设置认证图片，为null时清除
     */
    public void setImage(Drawable drawable) {
        if (drawable == null) {
            mImage = null;
        } else {
            mImage = ((BitmapDrawable) drawable).getBitmap();
            srcRect = new Rect(0, 0, mImage.getWidth(), mImage.getHeight());
        }
        invalidate();
        // invalidate redraws with the new badge, and requestLayout also asks for a new measure.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawee content is drawn first, so the badge sits on top of it.
        super.onDraw(canvas);
        if (mImage == null) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        if (mWidth != width || mHeight != height) {
            mWidth = width;
            mHeight = height;
            // 认证图标的位置
            bitmapRect = new Rect(width - width / 3, height - height / 3, width, height);
        }
        canvas.drawBitmap(mImage, srcRect, bitmapRect, null);
    }
}
