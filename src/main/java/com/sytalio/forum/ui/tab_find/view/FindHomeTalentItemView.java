/*
 * One row for a featured user: an avatar with an optional verification badge, a nickname, and a
 * tag whose selected state follows isBoy(). Tapping the row opens that user's profile. The
 * subclass binds the three views and then calls init(). setData uses those views, so it must come
 * after binding.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.WellUserTopnResp;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.find_home_talent_item)
public class FindHomeTalentItemView extends LinearLayout {

    @ViewById
    AvatarImageView iv_user_avatar;
    @ViewById
    TextView tv_nickname;
    @ViewById
    TextView tv_talent_tag;

    Context mContext;

    public static FindHomeTalentItemView getView(Context context) {
        return FindHomeTalentItemView_.build(context);
    }

    public FindHomeTalentItemView(Context context) {
        this(context, null);
    }

    public FindHomeTalentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindHomeTalentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept for the avatar loader and for the profile launch in setData.
        mContext = context;
    }

    @AfterViews
    void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setData(final WellUserTopnResp wellUserTopnResp) {
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(wellUserTopnResp.avatar).load(iv_user_avatar);

        // The badge shows only when user_extend and its rauth_info are both present. A missing
        // user_extend counts as unverified instead of failing.
        if (wellUserTopnResp.user_extend != null && wellUserTopnResp.user_extend.rauth_info != null) {
            iv_user_avatar.showAuth();
        } else {
            iv_user_avatar.hideAuth();
        }

        tv_nickname.setText(wellUserTopnResp.nickname);
        // Selected when isBoy() is true and unselected otherwise, so a reused row never keeps the
        // previous user's state.
        tv_talent_tag.setSelected(wellUserTopnResp.isBoy());
        // A fixed fallback label is used when type is null or its desc is empty.
        if (wellUserTopnResp.type != null && !StringUtils.isEmpty(wellUserTopnResp.type.desc)) {
            tv_talent_tag.setText(wellUserTopnResp.type.desc);
        } else {
            tv_talent_tag.setText("达人");
        }

        // A new listener is set on every call, so a recycled row opens the user it currently
        // shows, not the one it showed before.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // user_id is passed in its string form.
                UserCenterActivity.launch(mContext,String.valueOf(wellUserTopnResp.user_id));
            }
        });
    }
}
