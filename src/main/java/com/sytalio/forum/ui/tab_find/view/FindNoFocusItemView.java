/*
 * Renders one suggested user who is not followed yet: avatar with an auth badge, nickname, a
 * source line and a follow button. setData stores the response and fills the child views, which
 * must already be assigned. It links the avatar to UserCenterActivity, and it links the button's
 * completion to updating data.isFollow and telling the OnFollowListener. updateFollow applies a
 * follow change made elsewhere, but only when its id matches the bound user. newInstance builds
 * rows through FindNoFocusItemViewFactory.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.IdUtils;
import com.sytalio.forum.entity.find.FindNoFocusUserResp;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.image.ImageLoader;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 发现 (还木有关注)
 */
public class FindNoFocusItemView extends LinearLayout {

    AvatarImageView avatarView;

    TextView nicknameView;

    AuthImageView authIcon;

    TextView sourceView;

    LikeFriendButton likeButton;

    /**
     * Builds rows through FindNoFocusItemViewFactory rather than through the constructors
     * directly.
     */
    public static FindNoFocusItemView newInstance(Context context) {
        return FindNoFocusItemViewFactory.build(context);
    }

    public FindNoFocusItemView(Context context) {
        this(context, null);
    }

    public FindNoFocusItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindNoFocusItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindContext(context);
    }

    Context context;
    /**
     * Optional; each callback checks it for null first, so leaving it unset only skips the
     * notification.
     */
    OnFollowListener followListener;
    FindNoFocusUserResp data;

    private void bindContext(Context context) {
        this.context = context;
    }

    /**
     * 设置绑定的UserResp
     *
     * @param resp FindNoFocusUserResp
     */
    public void setData(final FindNoFocusUserResp resp) {
        // Keeps the bound response, so the button callback and updateFollow can tell which user
        // the row shows.
        this.data = resp;

        ImageLoader.with(this.context).load(resp.avatar).into(avatarView);
        // Any nonzero type counts as authenticated and is passed on to the icon. Type 0 hides both
        // markers, so a reused row does not keep the previous user's badge.
        if (resp.type != 0) {
            avatarView.showAuth();
            authIcon.setIcon(resp.type);
            authIcon.setVisibility(VISIBLE);
        } else {
            avatarView.hideAuth();
            authIcon.setVisibility(GONE);
        }

        avatarView.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The uid is joined with "" to make the String id that launch takes.
                UserCenterActivity.launch(context, resp.uid + "");
            }
        });

        nicknameView.setText(resp.nickname);

        sourceView.setText(resp.source_desc);

        // The button state is reset from resp.isFollow each time the row is bound.
        likeButton.init(resp.uid + "", resp.isFollow);
        likeButton.setOnClickCompleteListener(new LikeFriendButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeFriendButton view) {
                // Reads the data field, not resp, so the change lands on whichever user is bound
                // when the click completes.
                if (data != null) {
                    data.isFollow = view.isSelected();
                    if (null != followListener)
                        followListener.onFollowChanged(view.isSelected());
                }
            }
        });
    }

    /**
     * 关注、取消关注 更新状态
     *
     * @param targetId
     * @param isFollow
     */
    public void updateFollow(String targetId, boolean isFollow) {
        // A null id or a row with no data does nothing, and an id whose parsed value differs from
        // data.uid leaves the row unchanged. On a match only the button and the listener are
        // updated; data.isFollow stays as it was.
        if (targetId != null && data != null && data.uid == IdUtils.parse(targetId)) {
            likeButton.init(targetId, isFollow);
            if (followListener != null) {
                followListener.onFollowChanged(isFollow);
            }
        }
    }

    public FindNoFocusUserResp getData() {
        return data;
    }

    public void setOnFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }

    public interface OnFollowListener {
        void onFollowChanged(boolean isFollow);
    }

}
