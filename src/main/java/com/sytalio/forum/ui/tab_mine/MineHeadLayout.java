/*
 * Profile header view showing a user's avatar, background, sex, name, level, signature or
 * verification label, follower counts, medals, avatar frame and pets, and routing taps to follow
 * lists, avatar preview, profile details and membership. Instances come from create, which builds
 * the MineHeadLayout_ subclass that inflates the layout, fills the view fields and attaches the
 * click listeners. Callers then call setup for image options, user id and the self flag, and then
 * bindUserInfo to fill the views. Click handlers do nothing, or only report a missing network,
 * until userInfo is set. setAvatar and setBgImage later update both the view and the cached
 * userInfo.
 */
package com.sytalio.forum.ui.tab_mine;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.analytics.utils.AnalyticsUtils;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.NetworkUtils;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.option.ImageOptions;
import com.gm.image.loader.option.ImageOptionsFactory;
import com.gm.lib.utils.TextUtils;
import com.gm.lib.utils.ToastUtils;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.share.ShareListener;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.medal.MedalListModel;
import com.sytalio.forum.entity.user.UserAuthInfoModel;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.MedalRewardEvent;
import com.sytalio.forum.ui.tab_mine.view.MedalListView;
import com.sytalio.forum.ui.tab_mine.view.MineHeaderPetView;
import com.sytalio.forum.ui.tab_mine.view.PhotoMenuDialog;
import com.sytalio.forum.utils.image.ImageLoader;
import com.sytalio.forum.views.AuthImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;

public class MineHeadLayout extends LinearLayout {

    /**
     * All view fields are assigned by id in MineHeadLayout_.onViewChanged and stay null in a plain
     * MineHeadLayout.
     */
    SimpleDraweeView avatarView;
    SimpleDraweeView frameView;
    SimpleDraweeView bgView;
    ImageView sexView;
    ImageView avatarAuthView;
    TextView followsView;
    TextView fansView;
    TextView descView;
    TextView levelView;
    TextView nameView;
    TextView authView;
    AuthImageView authImageView;
    TextView levelTagView;
    TextView levelArrowView;
    MedalListView medalContainer;
    MineHeaderPetView petContainer;
    LinearLayout levelLayout;


    /**
     * The last bound profile, null until bindUserInfo; every tap handler checks it before opening
     * a screen.
     */
    UserDetailInfoResp userInfo;
    /**
     * Built on the first background tap and reused on later taps.
     */
    PhotoMenuDialog photoMenu;
    private Context context;
    /**
     * Set by setup; it picks how medals are bound and whether pets refresh, while the separate
     * userInfo.isMySelf gates the photo menu and membership.
     */
    private boolean isSelf;
    private ImageOptions imageOptions;
    private String userId;

    public MineHeadLayout(Context context) {
        super(context);
        // The stored context is cast to Activity when the photo menu is built, so that path needs
        // an Activity context.
        this.context = context;
    }

    public MineHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static MineHeadLayout create(Context context) {
        // Returns the subclass, since only it binds views; building MineHeadLayout directly leaves
        // every view field null.
        return MineHeadLayout_.build(context);
    }

    public void setup(String userId, boolean isSelf) {
        // Must run before bindUserInfo, setBgImage or setAvatar, which all pass imageOptions to
        // the image loader.
        imageOptions = ImageOptionsFactory.createDefault(context);
        this.userId = userId;
        this.isSelf = isSelf;
    }

    private boolean checkUserInfo() {
        if (userInfo == null) {
            // Returns false whenever userInfo is missing, but shows the no-network toast only when
            // offline; online, the tap is silently ignored.
            boolean hasNet = NetworkUtils.isConnected(context);
            if (!hasNet) {
                ToastUtils.show(R.string.error_prompt_no_net);
            }
            return false;
        }
        return true;
    }

    void showPhotoMenu() {
        // Only the profile owner gets the background photo menu.
        if (userInfo == null || !userInfo.isMySelf()) {
            return;
        }

        if (photoMenu == null) {
            photoMenu = new PhotoMenuDialog((Activity) context,
                    new OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Starts photo selection with the given type and arguments, then
                            // dismisses the menu so it does not stay open behind the picker.
                            SelectedPhotoActivity.launch(context,
                                    PublishType.PHOTO, 1,
                                    new ArrayList<String>(),
                                    2);
                            photoMenu.dismiss();
                        }
                    });
        }
        photoMenu.show();
    }

    void openFollows() {
        // Unlike checkUserInfo, a missing userInfo here gives no toast; the tap is simply ignored.
        if (userInfo != null) {
            MyFollowListActivity.start(context, userInfo, MyFollowListActivity.TYPE_LIKES);
        }
    }

    void openFans() {
        if (userInfo != null) {
            MyFollowListActivity.start(context, userInfo, MyFollowListActivity.TYPE_FANS);
        }
    }

    void previewAvatar() {
        if (checkUserInfo()) {
            // Both the avatar and its frame container open the same preview screen.
            UserAvatarPreviewActivity.start(context, userInfo);
        }
    }

    void previewAvatarFrame() {
        if (checkUserInfo()) {
            UserAvatarPreviewActivity.start(context, userInfo);
        }
    }


    void openUserInfo() {
        if (checkUserInfo()) {
            UserInfoActivity.start(context, userInfo);
            // The analytics event is sent only when the screen was actually opened.
            AnalyticsUtils.onEvent(context, "MINE_USERDATA_CLICK");
        }
    }


    void openMember() {
        // The membership screen opens only for the profile owner.
        if (userInfo == null || !userInfo.isMySelf()) {
            return;
        }

        MemberActivity.start(context);
    }

    public void bindUserInfo(String id, UserDetailInfoResp userDetail) {

        // Replaces the id given to setup; userDetail must be non-null, as its fields are read
        // without checks, and userInfo and userDetail are the same object from here on.
        userId = id;
        userInfo = userDetail;

        //用户头像
        ImageLoader.withAvatar(context).url(userInfo.avatar).into(avatarView);

        //背景图
        if (!StringUtils.isEmpty(userDetail.bg_image)) {
            // A remote background uses the sex-based selector as placeholder and failure image
            // when sex is known, and the unknown-user image otherwise.
            int resId = userDetail.isSexFemale() ||
                    userDetail.isSexMale() ?
                    R.drawable.selector_user_bg
                    : R.drawable.unknown_user_default_bg;
            ImageLoader.with(context)
                    .placeholder(resId).failure(resId)
                    .options(imageOptions)
                    .url(userDetail.bg_image).into(bgView);
        } else {
            // Without a remote image, the selected flag is true only for female, so the selector
            // drawable can differ by sex while male and female share one resource.
            if (userDetail.isSexFemale()) {
                bgView.setImageResource(R.drawable.selector_user_bg);
                bgView.setSelected(true);
            } else if (userDetail.isSexMale()) {
                bgView.setImageResource(R.drawable.selector_user_bg);
                bgView.setSelected(false);
            } else {
                bgView.setImageResource(R.drawable.unknown_user_default_bg);
                bgView.setSelected(false);
            }
        }

        //性别
        if (userDetail.isSexMale()) {
            // Any user not marked male, unknown sex included, gets the girl icon.
            sexView.setImageResource(R.drawable.sex_boy_selected);
        } else {
            sexView.setImageResource(R.drawable.sex_girl_selected);
        }

        //用户名
        nameView.setText(userDetail.nickname);
        setFollows(userDetail.follownums);
        setFans(userDetail.fansnums);
        levelView.setText(userDetail.grouptitle);
        // The level number gets an LV prefix, so level 5 reads "LV5".
        levelTagView.setText("LV" + userDetail.getLevel());
        if (userDetail.isMySelf()) {
            // INVISIBLE rather than GONE keeps the arrow's space, so the level row keeps the same
            // width for other users.
            levelArrowView.setVisibility(VISIBLE);
        } else {
            levelArrowView.setVisibility(INVISIBLE);
        }
        levelLayout.setVisibility(VISIBLE);

        //个性签名/认证
        if (userInfo.isHaveAuth()) {
            avatarAuthView.setVisibility(VISIBLE);
            showAuth(userInfo);
        } else {
            showIntro(userInfo);
            avatarAuthView.setVisibility(GONE);
        }

        //粉丝数和关注数

        setFans(userInfo.fansnums);

        setFollows(userInfo.follownums);

        // setMedal reads isSelf and userId, so setup must have run first.
        setMedal(userInfo.medals);

        //头像框
        if (TextUtils.isNotEmpty(userInfo.medal_frame)) {
            int defaultFrame = R.drawable.ic_default_frame;
            ImageLoader.with(context)
                    .failure(defaultFrame)
                    .placeholder(defaultFrame)
                    .options(imageOptions)
                    .url(userInfo.medal_frame)
                    .into(frameView);
        }


        // Pets are bound by the profile's own userid rather than the id argument.
        petContainer.bindUser(userInfo.userid, isSelf);
    }


    //设置背景
    public void setBgImage(String path) {
        // userInfo must already be bound, since the new path is written into it after the load
        // starts.
        ImageLoader.with(context).options(imageOptions).url(path).into(bgView);
        userInfo.bg_image = path;
    }

    public void setAvatar(String path) {
        userInfo.avatar = path;
        int resId = R.drawable.ic_image_user_logo;
        // Loads the avatar with a circle crop and the default logo as placeholder and failure
        // image, a different loader setup from the withAvatar call in bindUserInfo.
        ImageLoader.with(context)
                .placeholder(resId).failure(resId)
                .circle()
                .options(imageOptions)
                .url(userInfo.avatar).into(avatarView);
    }

    public void resumePet() {
        // Only the owner's pets are refreshed, for example when the screen resumes.
        if (isSelf) {
            petContainer.refreshPets();
        }
    }

    //显示个性签名
    private void showIntro(UserDetailInfoResp user) {
        // Hides both verification views, so a verification shown for an earlier profile does not
        // linger.
        descView.setVisibility(VISIBLE);
        descView.setText(user.getDescIntro());
        avatarAuthView.setVisibility(GONE);
        authView.setVisibility(GONE);
    }

    //显示个人认证
    private void showAuth(UserDetailInfoResp user) {
        // Reads the verification type from user_extend.rauth_info, so both must be non-null for a
        // verified user.
        UserAuthInfoModel authInfo = user.user_extend.rauth_info;
        HashMap<Integer, String> authStr = UserAuthInfoModel.getAuthRes();

        // A type missing from the label map hides the label and the avatar badge, though descView
        // still gets the verification text below.
        if (authStr.containsKey(authInfo.type)) {
            authView.setText(authStr.get(authInfo.type));
            authView.setVisibility(VISIBLE);
            avatarAuthView.setVisibility(VISIBLE);
        } else {
            authView.setVisibility(GONE);
            avatarAuthView.setVisibility(GONE);
        }
        descView.setText(user.getAuth());
    }

    //设置粉丝数量
    public void setFans(int fansNum) {
        // Fills the mine_fans_num format resource with the count.
        fansView.setText(StringUtils.formatRes(R.string.mine_fans_num,
                new Object[]{fansNum}));
    }

    //设置关注数量
    public void setFollows(int follows) {
        followsView.setText(StringUtils.formatRes(R.string.mine_like_num,
                new Object[]{follows}));
    }

    //更新勋章
    public void setMedal(ArrayList<MedalListModel> list) {
        // An empty list hides the whole medal row; the owner's medals go through setMedal, another
        // user's through setUserMedal with the stored userId.
        if (CollectionUtils.isNotEmpty(list)) {
            medalContainer.setVisibility(VISIBLE);
            if (isSelf) {
                medalContainer.setMedal(list);
            } else {
                medalContainer.setUserMedal(userId, list);
            }
            medalContainer.setUserDetail(userInfo);
        } else {
            medalContainer.setVisibility(GONE);
        }
    }

    public void setShareListener(ShareListener listener) {
        // Forwards to the medal row; medalContainer must be bound first, which create ensures.
        medalContainer.setShareListener(listener);
    }

    public void setMedalSource(MedalRewardEvent event) {
        medalContainer.setMedalSource(event);
    }
}
