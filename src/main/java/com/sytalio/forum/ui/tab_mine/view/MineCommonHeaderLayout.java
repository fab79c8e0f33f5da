/*
 * Renders a user's profile header from a UserDetailInfoResp and sends taps on it to other screens.
 * setData stores the response and the own-profile flag, then fills the background, avatar, frame,
 * counts, auth-or-introduction row, medals and auth badge. The click handlers read that stored
 * response and do nothing until setData has run, apart from a possible no-network toast. The view
 * fields are filled by the subclass after inflation, so setData and the refresh methods may only
 * be called once the layout is inflated. refreshUserBg and refreshFocusAndFans later patch parts
 * of the header and write into the same stored response.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.NetUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.share.ShareResultEvent;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.MedalReceiveEvent;
import com.sytalio.forum.ui.auth.AuthUtils;
import com.sytalio.forum.ui.tab_mine.UserAvatarPreviewActivity;
import com.sytalio.forum.ui.tab_mine.UserInfoActivity;
import com.sytalio.forum.ui.tab_mine.member.MemberActivity;
import com.sytalio.forum.ui.user.follow.MyFollowListActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人中心 ,个人中心头部 背景布局
 */
@EViewGroup(R.layout.mine_header_common_layout)
public class MineCommonHeaderLayout extends LinearLayout {

    /**
     * Camera plus both storage permissions. EasyPermissions.hasPermissions in the background
     * dialog requires every one of them, so a single missing grant shows the toast instead of
     * opening the photo picker.
     */
    private static String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    Context mContext;
    /**
     * Created on the first own-profile tap on ll_container and reused for later taps, so its
     * listener is built only once.
     */
    UpdateMineBgDialog updateMineBgDialog;
    /**
     * Last response from setData or refreshFocusAndFans. It stays null until then, and the click
     * handlers check for that before acting.
     */
    UserDetailInfoResp userDetailInfoResp;
    @ViewById
    ImageView view_bg_bottom;
    @ViewById
    ImageView iv_user_bg_cover;
    @ViewById
    TextView tv_user_name;
    @ViewById
    ImageView iv_sex;
    @ViewById
    TextView tv_level;
    @ViewById
    TextView tv_focus_count;
    @ViewById
    TextView tv_fans_count;
    @ViewById
    TextView tv_introduce;
    @ViewById
    LinearLayout ll_auth;
    @ViewById
    TextView tv_auth_info;
    @ViewById
    LinearLayout ll_introduce;
    @ViewById
    LinearLayout ll_container;
    @ViewById
    LinearLayout ll_focus;
    @ViewById
    LinearLayout ll_fans;
    @ViewById
    TextView tv_auth_tag;
    @ViewById
    MedalListView medal_container;
    @ViewById
    ImageView iv_avatar_auth;
    @ViewById
    SimpleDraweeView iv_frame;
    SelectedPhotoActivity activity;

    @ViewById
    SimpleDraweeView iv_avatar;
    @ViewById
    SimpleDraweeView iv_user_bg;

    /**
     * Resize hint computed once in init and shared by the background, frame and
     * refreshed-background loads.
     */
    private ReSize reSize;
    /**
     * Set by setData before loadUserInfo runs. loadUserInfo reads it to choose between the
     * own-profile and other-user rules, so calling loadUserInfo directly uses whatever value the
     * last setData left.
     */
    boolean isMine;

    public MineCommonHeaderLayout(Context context) {
        this(context, null);
    }

    public MineCommonHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so init runs on every construction path,
     * before the subclass inflates the layout.
     */
    public MineCommonHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        reSize = ImageSizeUtil.getReSize(mContext, 1, 1.53f);
    }

    /**
     * Order matters: the fields are stored first because loadUserInfo reads isMine and the click
     * handlers read the response. The response must be non-null, since every step below
     * dereferences it.
     */
    public void setData(UserDetailInfoResp userDetailInfoResp, boolean isMine) {
        this.userDetailInfoResp = userDetailInfoResp;
        this.isMine = isMine;
        loadUserBg(userDetailInfoResp);
        loadUserInfo(userDetailInfoResp);
        // The medal strip is shown only when shouldShowMedal(true) holds and
        // CollectionUtil.isListMoreOne accepts the medals list. Otherwise it is removed from
        // layout with GONE.
        if (userDetailInfoResp.shouldShowMedal(true) && CollectionUtil.isListMoreOne(userDetailInfoResp.medals)) {
            medal_container.setUserDetail(userDetailInfoResp);
            medal_container.setVisibility(View.VISIBLE);
        } else {
            medal_container.setVisibility(View.GONE);
        }

        // Both branches leave ll_container enabled exactly when isMine is true. A disabled view
        // does not fire its click listener, so the background-change dialog cannot be opened from
        // another user's header.
        if (isMine) {
            ll_container.setEnabled(isMine);
        } else {
            ll_container.setEnabled(false);
        }

        // A negative resource value means no badge, and any other value is set as the badge image.
        // Example: -1 hides iv_avatar_auth.
        int res = userDetailInfoResp.getAuthDrawableRes();
        if (res < 0) {
            iv_avatar_auth.setVisibility(GONE);
        } else {
            iv_avatar_auth.setVisibility(VISIBLE);
            iv_avatar_auth.setImageResource(res);
        }
    }

    /**
     * With no bg_image, a local drawable is chosen by sex: the shared selector is selected for
     * female and unselected for male, and any other value falls back to the unknown default. With
     * a URL, the same sex-based drawable becomes the placeholder and error image of the remote
     * load, and the container is made transparent and given the bottom overlay. The empty branch
     * leaves those two untouched.
     */
    public void loadUserBg(UserDetailInfoResp userBean) {
        if (StringUtils.isEmpty(userBean.bg_image)) {
            if (userBean.isSexFemale()) {
                iv_user_bg.setImageResource(R.drawable.selector_user_bg);
                iv_user_bg.setSelected(true);
            } else if (userBean.isSexMale()) {
                iv_user_bg.setImageResource(R.drawable.selector_user_bg);
                iv_user_bg.setSelected(false);
            } else {
                iv_user_bg.setImageResource(R.drawable.unknown_user_default_bg);
                iv_user_bg.setSelected(false);
            }
        } else {
            int resId = userBean.isSexFemale() ? R.drawable.selector_user_bg : (userBean.isSexMale() ? R.drawable.selector_user_bg : R.drawable.unknown_user_default_bg);
            ll_container.setBackgroundColor(ResUtil.getColor(R.color.trans));
            view_bg_bottom.setImageResource(R.drawable.user_center_covers_bottom_p);
            ImageLoaderUtil.init(mContext).withDefaultRes(resId).withErrorRes(resId).withResize(reSize).withUrl(userBean.bg_image).load(iv_user_bg);
        }
    }


    /**
     * The avatar is always loaded as a circle. The frame is loaded only when medal_frame is valid
     * and getAuthDrawableRes() is zero or negative, using ic_default_frame while loading and on
     * error. The lower row shows either the auth row or the introduction: the own profile picks by
     * shouldAuth(true), while another user's profile hides both for common users and otherwise
     * applies the same choice.
     */
    public void loadUserInfo(UserDetailInfoResp userBean) {
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(userBean.avatar).withCircle().load(iv_avatar);
        if (GMStrUtil.isValid(userBean.medal_frame) && userBean.getAuthDrawableRes() <= 0) {
            ImageLoaderUtil.init(mContext).withErrorRes(R.drawable.ic_default_frame).withDefaultRes(R.drawable.ic_default_frame).withResize(reSize).withUrl(userBean.medal_frame).load(iv_frame);
            iv_frame.setVisibility(View.VISIBLE);
        } else {
            iv_frame.setVisibility(View.GONE);
        }
        tv_user_name.setText(userBean.nickname);
        iv_sex.setSelected(userBean.isSexMale());
        // Example: level 3 shows "Lv3". The counts become strings by concatenation, so 12
        // followers shows "12".
        tv_level.setText("Lv" + userBean.getLevel());
        tv_focus_count.setText("" + userBean.follownums);
        tv_fans_count.setText("" + userBean.fansnums);
        if (isMine) {
            if (userBean.shouldAuth(true)) {
                ll_auth.setVisibility(VISIBLE);
                ll_introduce.setVisibility(GONE);
                // The auth suffix is the space resource followed by the real name when user_extend
                // and rauth_info are both present, and empty otherwise. getAuthStr builds the
                // displayed text from it.
                String authStr = "";
                if (userBean.user_extend != null && userBean.user_extend.rauth_info != null) {
                    authStr = ResUtil.getString(R.string.space) + userBean.user_extend.rauth_info.real_name;
                }
                tv_auth_info.setText(userBean.getAuthStr(authStr));
            } else {
                ll_introduce.setVisibility(VISIBLE);
                ll_auth.setVisibility(GONE);
                String showStr = userBean.getDescIntro();
                tv_introduce.setText(showStr);
            }
        } else {
            // In another user's view, common users get neither row, while the own profile always
            // shows one of them.
            if (userBean.isCommonUser()) {
                ll_auth.setVisibility(View.GONE);
                ll_introduce.setVisibility(GONE);
            } else {
                if (userBean.shouldAuth(true)) {
                    ll_auth.setVisibility(VISIBLE);
                    ll_introduce.setVisibility(GONE);
                    String authStr = "";
                    if (userBean.user_extend != null && userBean.user_extend.rauth_info != null) {
                        authStr = ResUtil.getString(R.string.space) + userBean.user_extend.rauth_info.real_name;
                    }
                    tv_auth_info.setText(userBean.getAuthStr(authStr));
                } else {
                    ll_introduce.setVisibility(VISIBLE);
                    ll_auth.setVisibility(GONE);
                    String showStr = userBean.getDescIntro();
                    tv_introduce.setText(showStr);
                }
            }
        }
    }

    /**
     * Only the two counters are redrawn, but the stored response is replaced so later taps use the
     * new object.
     */
    public void refreshFocusAndFans(UserDetailInfoResp userDetailInfoResp) {
        this.userDetailInfoResp = userDetailInfoResp;
        tv_focus_count.setText("" + this.userDetailInfoResp.follownums);
        tv_fans_count.setText("" + this.userDetailInfoResp.fansnums);
    }

    /**
     * Only the own profile opens the member screen; taps on someone else's level do nothing.
     */
    @Click
    void tv_level() {
        if (userDetailInfoResp == null) {
            return;
        }
        if (userDetailInfoResp.isMySelf()) {
            MemberActivity.launch(mContext);
        }
    }

    /**
     * Opens the user info screen with the whole response and records the MINE_USERDATA_CLICK
     * analytics event.
     */
    @Click
    void tv_user_name() {
        if (userDetailInfoResp == null) {
            return;
        }
        UserInfoActivity.launch(mContext, userDetailInfoResp);
        AnalysisUtil.onEvent(mContext, "MINE_USERDATA_CLICK");
    }


    /**
     * Opens the follow list in LIKE_TYPE mode; ll_fans below opens the same screen in FANS_TYPE
     * mode.
     */
    @Click
    void ll_focus() {
        if (userDetailInfoResp == null) {
            return;
        }
        MyFollowListActivity.launch(mContext, userDetailInfoResp, MyFollowListActivity.LIKE_TYPE);
    }

    @Click
    void ll_fans() {
        if (userDetailInfoResp == null) {
            return;
        }
        MyFollowListActivity.launch(mContext, userDetailInfoResp, MyFollowListActivity.FANS_TYPE);
    }

    /**
     * Unlike the other taps, a missing response may show a no-network toast through
     * checkModelValue before returning.
     */
    @Click
    void iv_avatar() {
        if (!checkModelValue()) {
            return;
        }
        UserAvatarPreviewActivity.launch(mContext, userDetailInfoResp);
    }

    /**
     * Only the profile owner gets the background dialog. mContext is cast to Activity, so this
     * header must be created with an Activity context.
     */
    @Click
    void ll_container() {
        if (userDetailInfoResp == null) {
            return;
        }
        if (!userDetailInfoResp.isMySelf()) {
            return;
        }
        if (updateMineBgDialog == null) {
            updateMineBgDialog = new UpdateMineBgDialog((Activity) mContext, new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (EasyPermissions.hasPermissions(mContext, permissions)) {
                        SelectedPhotoActivity.launch(MineCommonHeaderLayout.this.activity, mContext, PublishType.PHOTO, 1, new ArrayList<String>(), 2);
                    } else {
                        GMToastUtil.showToast("请给示例应用开启相机和存储权限！");
                    }
                    // Dismissed after either branch, so the dialog closes whether the picker opens
                    // or the permission toast is shown.
                    updateMineBgDialog.dismiss();
                }
            });
        }
        updateMineBgDialog.show();
        // Passes the shown dialog to VdsAgent as well, as the click listeners do with clicks.
        VdsAgent.showDialog((Dialog) updateMineBgDialog);
    }

    /**
     * The owner opens their own auth home; for other users the target user id is passed.
     */
    @Click
    void tv_auth_tag() {
        if (userDetailInfoResp == null) {
            return;
        }
        if (userDetailInfoResp.isMySelf()) {
            AuthUtils.launchAuthHome(mContext);
        } else {
            AuthUtils.launchAuthHome(mContext, userDetailInfoResp.userid);
        }
    }

    /**
     * Acts only while the introduction still shows the intro_hint text, compared after trimming,
     * and then opens user info by user id.
     */
    @Click
    void ll_introduce() {
        String introduce = tv_introduce.getText().toString().trim();
        if (ResUtil.getString(R.string.intro_hint).equals(introduce)) {
            if (userDetailInfoResp != null) {
                UserInfoActivity.launch(mContext, userDetailInfoResp.userid);
            }
        }
    }

    /**
     * Returns true when a response is loaded. When it is missing, a toast is shown only if there
     * is no network, and either way the caller is told to stop.
     */
    private boolean checkModelValue() {
        if (userDetailInfoResp == null) {
            if (!NetUtil.checkNetwork(mContext)) {
                GMToastUtil.showToast(R.string.error_prompt_no_net);
            }
            return false;
        }
        return true;
    }


    public void refreshUserAvatar(String avatar) {
    }

    /**
     * Loads the new URL with no placeholder or error image and makes the container transparent. It
     * then stores the URL in the response so a later loadUserBg uses it. setData must have run
     * first, because the response is dereferenced.
     */
    public void refreshUserBg(String bg_image) {
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(bg_image).load(iv_user_bg);
        ll_container.setBackgroundColor(ResUtil.getColor(R.color.trans));
        userDetailInfoResp.bg_image = bg_image;
    }

    /**
     * This and updateMedal only forward to the medal strip.
     */
    public void shareEvent(ShareResultEvent event) {
        medal_container.shareEvent(event);
    }

    public void updateMedal(MedalReceiveEvent event) {
        medal_container.updateMedal(event);
    }
}
