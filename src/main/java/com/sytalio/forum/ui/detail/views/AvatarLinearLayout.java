/*
 * Shows a row of at most five avatars of the users who liked an item, built from a list of
 * PraiseAvatarModel. setItemContentAndListener takes over the given list and rebuilds the child
 * views, and each avatar opens that user's profile when tapped. praise edits the same list for the
 * current user and then rebuilds the row. Every child shares the one LayoutParams made by
 * setViewWidth, and onMeasure sizes the row from its children whenever a spec is not EXACTLY.
 */
package com.sytalio.forum.ui.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gm.lib.data.UserPreference;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.entity.homepage.PraiseAvatarModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class AvatarLinearLayout extends LinearLayout {

    /**
     * Cap on how many avatars become child views; list entries past it are kept in itemList but
     * not shown.
     */
    private final int MAX_COUNT = 5;
    Context mContext;
    /**
     * After setItemContentAndListener this is the caller's own list object, so the removals and
     * inserts done by praise change that list too.
     */
    List<PraiseAvatarModel> itemList = new ArrayList<PraiseAvatarModel>();
    /**
     * One params object shared by every avatar child; only setViewWidth replaces it.
     */
    LayoutParams lp;


    public AvatarLinearLayout(final Context context) {
        this(context, null);
    }

    public AvatarLinearLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Default avatar size is 25dp square; this runs after the LinearLayout constructor, so
        // getDividerPadding already reflects any XML attributes.
        setViewWidth(25);
    }

    public void setViewWidth(int widthDp) {
        int widthPx = GMViewUtil.dip2px(mContext, widthDp);
        // A fresh square params object; views already added keep the old one until the next
        // rebuild.
        lp = new LayoutParams(widthPx, widthPx);
        lp.rightMargin = getDividerPadding();
    }

    public void praise(boolean isPraise) {
        boolean isMine = false;
        // Removes only the first entry whose uid matches the current user; the break ends the
        // for-each right after the removal, so the iterator is not advanced over the changed list.
        for (PraiseAvatarModel item : itemList) {
            if (String.valueOf(UserUtil.getUid()).equals(item.uid)) {
                itemList.remove(item);
                isMine = true;
                break;
            }
        }

        boolean hasChange = false;
        // Rebuild only if the list changed: liking always puts the user first, e.g. [A, B] becomes
        // [me, A, B]; unliking rebuilds only when the user was found, so [A, me, B] becomes [A, B]
        // while [A, B] is left untouched.
        if (isPraise) {
            PraiseAvatarModel model = new PraiseAvatarModel();
            model.uid = UserUtil.getUid() + "";
            model.avatar = UserPreference.getInstance().getUserAvatar();
            itemList.add(0, model);
            hasChange = true;
        } else if (isMine) {
            hasChange = true;
        }
        if (hasChange) {
            setItemContentAndListener(itemList);
        }

    }

    public void setItemContentAndListener(List<PraiseAvatarModel> itemList) {
        this.itemList = itemList;
        removeAllViews();
        final int count = itemList.size();

        // j is the number shown, e.g. 8 likers give 5 avatars and 3 likers give 3; an empty list
        // leaves the row with no children.
        for (int i = 0, j = Math.min(count, MAX_COUNT); i < j; i++) {
            final PraiseAvatarModel item = itemList.get(i);

            AvatarImageView imageView = new AvatarImageView(mContext);
            addView(imageView, lp);
            // The current user's own avatar, matched by URL, is loaded with a circle crop;
            // item.avatar must be non-null here.
            if (item.avatar.equals(UserUtil.getAvatar())) {
                ImageLoaderUtil.loadUserAvatar(mContext).withUrl(item.avatar).withCircle().load(imageView);
            } else {
                ImageLoaderUtil.loadUserAvatar(mContext).withUrl(item.avatar).load(imageView);
            }
            imageView.handleAuth(item.isHaveAuth());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // item is a separate final variable per iteration, so each listener opens the
                    // profile of its own entry.
                    UserCenterActivity.launch(mContext, item.uid);
                }
            });
        }
        // Children were replaced, so a new measure and layout pass is needed.
        requestLayout();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The superclass pass runs first, and its result is then overwritten by
        // setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        final int childrenCount = getChildCount();

        int width = 0;// 自己统计的宽度,
        int height = 0;// 所需要的总高度
        int lineWidth = 0;// 一行的宽度
        int lineHeight = 0;// 一行的高度
        // Child widths plus margins are summed while they fit in the width minus padding; a child
        // that would overflow is not added, and width becomes the larger of the running line and
        // that child. Height is the tallest child, added once at the last child; with no children
        // both stay 0.
        for (int i = 0; i < childrenCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The cast holds for children added with lp, a LinearLayout.LayoutParams, which
            // extends MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // 如果已经需要换行
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(lineWidth, childWidth);// 取最大值
            } else {
                // 叠加行宽
                lineWidth += childWidth;
            }
            // 叠加
            lineHeight = Math.max(lineHeight, childHeight);
            // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做一次合并
            if (i == childrenCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

        }

        // EXACTLY specs keep the given size; other modes use the computed values, e.g. three 25dp
        // avatars with zero margins measure 75dp wide and 25dp high.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);

    }
}
