/*
 * A row header that shows a post author's avatar, nickname, relative publish time, certification
 * mark and title, plus a follow button. One of the two setUserData overloads fills it from either
 * a HomeBaseModel or a BaseListModel and stores the uid in mUserId. It also installs a
 * follow-completion listener that flips the model's follow flag and shows a toast. A tap on the
 * avatar then opens that user's centre. Views are bound by the HomeUserInfoView_ subclass, so
 * setUserData must run on an instance built through it, after inflation.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseListModel;
import com.sytalio.forum.entity.homepage.HomeBaseModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.home_user_info_layout)
public class HomeUserInfoView extends RelativeLayout {
    @ViewById
    AvatarImageView iv_item_logo;

    @ViewById
    AuthImageView iv_auth;

    @ViewById
    TextView tv_item_username;

    @ViewById
    TextView tv_publish_time;

    @ViewById
    LikeFriendButton btn_focus;
    Context mContext;

    public HomeUserInfoView(Context context) {
        super(context);
        init(context);
    }

    public HomeUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only stores the context used later by the avatar click, the image loader and the toasts;
     * every constructor calls it.
     */
    private void init(Context context) {
        mContext = context;
        if (this.isInEditMode()) {
            return;
        }
    }

    /**
     * Empty until setUserData runs, so a tap on the avatar before then does nothing.
     */
    String mUserId = "";

    @Click
    void iv_item_logo() {
        if (!StringUtils.isEmpty(mUserId)) {
            UserCenterActivity.launch(mContext, mUserId);
            // The analytics event is sent only when a user centre is actually opened.
            AnalysisUtil.onEvent(mContext, "HOMEPAGE_USERHEAD_CLICK");
        }
    }

    /**
     * Calling this again on a recycled row replaces the uid, texts, avatar, mark and follow
     * listener, so no earlier model stays attached.
     */
    public void setUserData(final HomeBaseModel data, int position, int likeType) {
        mUserId = data.uid;
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(data.avatar).load(iv_item_logo);
        tv_item_username.setText(data.nickname);
        tv_publish_time.setText(GMDateUtil.getTimeDesc(data.getTimestamp()));
        btn_focus.init(data.uid, data.isFollow(), position);
        // Forces the follow button visible, which the BaseListModel overload does not do.
        btn_focus.setVisibility(View.VISIBLE);

        /** 1.设置关注的点击事件*/
        btn_focus.setOnClickCompleteListener(new LikeFriendButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeFriendButton view) {
                // Reads the model's state at completion time and flips it: e.g. a not-followed
                // author becomes followed and the success toast shows, while a followed one
                // becomes unfollowed and the cancel toast shows.
                boolean isFriend = data.isFollow();
                /** 设置改变*/
                data.setFollow(!isFriend);
                if (!isFriend) {
                    GMToastUtil.showToast(ResUtil.getString(R.string.home_focus_success));
                } else {
                    GMToastUtil.showToast(ResUtil.getString(R.string.home_focus_cancel));
                }

                AnalysisUtil.onEvent(mContext, "CLICK_HOMEPAGE_FOLLOW");
            }
        });

    /** 标记认证*/
        if (data.isHaveAuth()) {
            // Certified users get the v_small mark on the avatar; for others it is cleared with
            // null, so a reused row drops the previous user's mark.
            iv_item_logo.setImage(ResUtil.getResources().getDrawable(R.drawable.v_small));
        } else {
            iv_item_logo.setImage(null);
        }
        /** 设置头衔或者标记*/
        iv_auth.setAuth(data.user_extend, data.grouptitle);
    }

    /**
     * Same binding for a BaseListModel, except that isLike is passed on to btn_focus.init and the
     * button's visibility is left as it was.
     */
    public void setUserData(final BaseListModel data, int position, boolean isLike) {
        mUserId = data.uid;
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(data.avatar).load(iv_item_logo);
        tv_item_username.setText(data.nickname);
        tv_publish_time.setText(GMDateUtil.getTimeDesc(data.getTimestamp()));
        btn_focus.init(data.uid, data.isFollow(), position, isLike);

        btn_focus.setOnClickCompleteListener(new LikeFriendButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeFriendButton view) {
            /** 设置关注状态*/
                boolean isFriend = data.isFollow();
                // Same flip and toasts as the other overload, applied to this model.
                data.setFollow(!isFriend);
                if (!isFriend) {
                    GMToastUtil.showToast(ResUtil.getString(R.string.home_focus_success));
                } else {
                    GMToastUtil.showToast(ResUtil.getString(R.string.home_focus_cancel));
                }

                AnalysisUtil.onEvent(mContext, "CLICK_HOMEPAGE_FOLLOW");
            }
        });
        if (data.isHaveAuth()) {
            iv_item_logo.setImage(ResUtil.getResources().getDrawable(R.drawable.v_small));
        } else {
            iv_item_logo.setImage(null);
        }

        iv_auth.setAuth(data.user_extend, data.grouptitle);
    }
}
