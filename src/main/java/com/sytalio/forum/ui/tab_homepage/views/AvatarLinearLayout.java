/*
 * Shows up to nine avatar images from a list of praise avatar models. Each avatar is an
 * AvatarImageView tagged with its id and can share one click listener. setViewWidth is expected to
 * run before setAvatars, because every added child receives the params object it builds. onMeasure
 * adds up child widths, including margins, to size the row whenever the parent does not fix the
 * size.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gm.common.utils.DisplayUtil;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PraiseAvatarModel;
import com.sytalio.forum.views.AvatarImageView;

import java.util.List;

/**
 * 头像布局
 */
public class AvatarLinearLayout extends LinearLayout {

    /**
     * Kept for creating child views and for the dp-to-px conversion.
     */
    Context context;
    /**
     * A single instance is shared by every child, so changing it affects all avatars.
     */
    LayoutParams params;
    /**
     * 最大数量
     */
    private final int maxCount = 9;

    public AvatarLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public AvatarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setViewWidth(int w) {
        // w is in dp and becomes square pixel params; the right margin comes from the LinearLayout
        // divider padding, which sets the gap between avatars.
        int width = DisplayUtil.dpToPx(context,w);
        params = new LayoutParams(width, width);
        params.rightMargin = getDividerPadding();
    }

    public void setAvatars(List<? extends PraiseAvatarModel> avatars, OnClickListener listener) {
        // Clears earlier avatars so that binding again replaces them instead of stacking them.
        removeAllViews();
        int size = Math.min(avatars.size(), maxCount);
        for (int i = 0; i < size; i++) {
            PraiseAvatarModel avatar = avatars.get(i);
            AvatarImageView v = new AvatarImageView(context);
            ImageLoader.loadImage( avatar.avatar, v, R.drawable.ic_image_user_logo);
            v.setAuth(avatar.isHaveAuth());
            // The id is stored as the tag so the shared listener can find which avatar was clicked
            // through getTag.
            v.setTag(avatar.id);
            if(listener != null){
                v.setOnClickListener(listener);
            }
            addView(v, params);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call measures the children; the loop below then recomputes this view's own
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;

        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int lineWidth = 0;
        int lineHeight = 0;
        final int count = getChildCount();
        for (int i = 0 ; i < count ; i++) {
            final View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            // Margins count toward each child, so the right margin from setViewWidth is included.
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Usable width is the spec size minus horizontal padding. With 300 px and 70 px
            // children, four fit (280); the fifth would reach 350, so width becomes 280 and
            // lineWidth stops growing.
            if (lineWidth + childWidth > widthSpecSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(lineWidth, childWidth);
            } else {
                lineWidth += childWidth;
            }
            // The row is as tall as its tallest child.
            lineHeight = Math.max(lineHeight, childHeight);
            // Totals are set only after the last child, so with no children width and height stay
            // 0.
            if (i == count - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // EXACTLY uses the parent's size; any other mode uses the computed totals.
        setMeasuredDimension(widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : width,
                heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : height);
    }
}
