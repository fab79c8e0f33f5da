/*
 * Shows the author row of a feed item: avatar with an optional verification badge, nickname, group
 * title or verification icon, publish time, and a follow button. bind copies one HomeBaseModel
 * into these views and keeps the user id that jumpToUserCenter uses when the avatar is tapped;
 * HomeUserInfoView_ wires that tap. The view fields are null until HomeUserInfoView_ has inflated
 * its layout, so bind must come after that.
 */
package com.sytalio.forum.ui.tab_homepage.views.home_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.ResourceHelper;
import com.gm.common.utils.StringUtils;
import com.gm.analytics.util.AnalyticsHelper;
import com.gm.lib.user.UserManager;
import com.gm.lib.utils.DateUtils;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeBaseModel;
import com.sytalio.forum.ui.tab_homepage.views.LikeFriendButton;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;

/**
 * 首页条目的用户信息
 */
public class HomeUserInfoView extends RelativeLayout {


    AvatarImageView avatarView;
    TextView nicknameView;
    TextView timeView;
    TextView groupTitleView;
    LikeFriendButton focusButton;
    TextView postViews;
    AuthImageView authIcon;

    Context context;
    String userId;

    public HomeUserInfoView(Context context) {
        super(context);
        init(context);
    }

    public HomeUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeUserInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        if (isInEditMode()) return;

    }



    void jumpToUserCenter() {
        // Does nothing unless bind has stored a non-empty id. Otherwise it opens the user center,
        // then records the avatar-click event.
        if (StringUtils.isEmpty(userId)) return;
        UserCenterActivity.launch(context, userId);

        AnalyticsHelper.onEvent(context, "HOMEPAGE_USERHEAD_CLICK");
    }

    public void bind(HomeBaseModel home,final int position) {

        // home.uid must not be null, since equals is called on it below.
        userId = home.uid;

        ImageLoader.displayWithPlaceholder(home.avatar, avatarView, R.drawable.ic_image_user_logo);

        nicknameView.setText(home.nickname);
        groupTitleView.setText(home.grouptitle);
        timeView.setText(DateUtils.formatTime(home.getTimestamp()));

        //是否关注
        if(home.uid.equals(UserManager.getInstance().getUid())){
            focusButton.setVisibility(GONE);
        }else{
            focusButton.setVisibility(VISIBLE);
        }
        // The button is hidden on the signed-in user's own items and shown otherwise, but it is
        // bound in both cases with the follow state and list position.
        focusButton.bind(home.uid, home.isFollow() , position);
        focusButton.setOnClickCompleteListener(new LikeFriendButton.OnClickCompleteListener(){

            @Override
            public void complete(boolean isLiked, int position) {
            }
        });

        //认证
        if(home.isHaveAuth()){
            // Verified users get the badge on the avatar and the verification icon in place of the
            // group title. home.user_extend.rauth_info is read without a null check, so it must be
            // present whenever isHaveAuth is true.
            groupTitleView.setVisibility(GONE);
            authIcon.setVisibility(VISIBLE);
            authIcon.setIcon(home.user_extend.rauth_info.type);
            avatarView.setImage(ResourceHelper.getResources().getDrawable(R.drawable.v_small));
        }else{

            // Both branches set every view they touch, so a recycled row never keeps the badge or
            // icon of an earlier user.
            avatarView.setImage(null);

            groupTitleView.setVisibility(VISIBLE);
            authIcon.setVisibility(GONE);
        }
    }

    public LikeFriendButton getFocusButton() {
        return focusButton;
    }

    public void hideFocusButton(){
        if(null != focusButton){
            focusButton.setVisibility(GONE);
        }
    }
    public void showFocusButton(){
        if(null != focusButton){
            focusButton.setVisibility(VISIBLE);
        }
    }
    public TextView getPostViews() {
        return postViews;
    }
}
