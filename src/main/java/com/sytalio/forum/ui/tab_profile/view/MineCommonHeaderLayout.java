/*
 * Fills the header of a user profile page from a UserProfileResp and handles taps on it. The
 * header shows avatar, counters, gender, group title and level icon, intro, location, and the
 * edit, follow and message buttons. The AndroidAnnotations-generated subclass inflates the layout,
 * injects the @ViewById fields and binds each @Click method to the view id matching its name.
 * setData must run first, since most handlers return early while the model is null. Screens taking
 * a UserDetailInfoResp get the shared transformUserInfo, which transformProfile refreshes just
 * before each launch. The follow toggle updates the model and buttons locally, then posts the
 * change.
 */
package com.sytalio.forum.ui.tab_profile.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.NetUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.LikeFriendReq;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.entity.user.UserProfileResp;
import com.sytalio.forum.ui.message.NoticeListActivity;
import com.sytalio.forum.ui.notify_chat.ChattingActivity;
import com.sytalio.forum.ui.setting.SettingActivity;
import com.sytalio.forum.ui.tab_mine.UserAvatarPreviewActivity;
import com.sytalio.forum.ui.tab_mine.UserInfoActivity;
import com.sytalio.forum.ui.tab_mine.member.MemberActivity;
import com.sytalio.forum.ui.user.follow.MyFollowListActivity;
import com.sytalio.forum.utils.data.FollowUsersUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 我的---个人信息和收藏关注
 */

@EViewGroup(R.layout.user_profile_common_header_layout)
public class MineCommonHeaderLayout extends LinearLayout {
    Context mContext;

    @ViewById
    SimpleDraweeView iv_avatar, iv_frame;
    @ViewById
    ImageView tv_level;
    @ViewById
    TextView edit_profile;
    @ViewById
    ImageView iv_set_ic;
    @ViewById
    ImageView iv_sex;
    @ViewById
    TextView tv_group_title;
    @ViewById
    TextView tv_introduce;
    @ViewById
    TextView tv_location;
    @ViewById
    TextView tv_collect_count;
    @ViewById
    TextView tv_focus_count;
    @ViewById
    TextView tv_fans_count;

    @ViewById
    TextView tv_auth_tag;
    @ViewById
    TextView tv_right_text_arrow;

    @ViewById
    LinearLayout ll_location_box;
    @ViewById
    LinearLayout rl_edit_box;
    @ViewById
    LinearLayout rl_follow_box;
    @ViewById
    LinearLayout rl_mgs_box;
    @ViewById
    LinearLayout ll_container;

    @ViewById
    TextView tv_follow_btn;
    @ViewById
    ImageView iv_unfollow_btn;
    @ViewById
    TextView tv_mgs_btn;
    @ViewById
    ImageView iv_mgs_btn;

    @ViewById
    LinearLayout ll_focus, ll_fans, ll_introduce, ll_collect;

    private ReSize reSize;

    public MineCommonHeaderLayout(Context context) {
        this(context, null);
    }

    public MineCommonHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineCommonHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Profile model behind the header; null until setData or refreshFocusAndFans assigns it, which
     * is what the handlers' early returns test for.
     */
    UserProfileResp userDetailInfoResp;
    boolean isMine;

    /**
     * Runs from the constructor, before the generated subclass injects the views, so it touches
     * only the context and the ReSize.
     */
    private void init(Context m) {
        mContext = m;
        reSize = ImageSizeUtil.getReSize(mContext, 1, 1.53f);
    }

    /**
     * Entry point: stores the model for the click handlers, then redraws every field from it.
     */
    public void setData(UserProfileResp userDetailInfoResp, boolean isMine) {
        this.userDetailInfoResp = userDetailInfoResp;
        this.isMine = isMine;
        loadUserInfo(userDetailInfoResp);
    }

    /**
     * Redraws all fields from the given model; setData and refreshUserAvatar both go through here.
     * group_title must be non-null, because transformLevel switches on it.
     */
    public void loadUserInfo(UserProfileResp userDetailInfoResp) {
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(userDetailInfoResp.avatar).load(iv_avatar);
        tv_focus_count.setText(userDetailInfoResp.follow_num + "");
        tv_fans_count.setText(userDetailInfoResp.fan_num + "");
        tv_collect_count.setText(userDetailInfoResp.achievement_num + "");
        iv_sex.setSelected(userDetailInfoResp.isSexMale());
        tv_group_title.setText(userDetailInfoResp.group_title);
        transformLevel();
        String bio = userDetailInfoResp.getDescIntro();
        tv_introduce.setText(bio);

        //  设置地理位置
        String city = userDetailInfoResp.city;

        // On the user's own profile the location row stays in place. An empty city shows the
        // prompt to add a location plus the arrow; a real city hides the arrow. Only an empty
        // string counts as missing, so null takes the city branch. This branch leaves
        // ll_location_box visibility unchanged.
        if (userDetailInfoResp.isMySelf()) {
            if ("".equals(city)) {
                tv_location.setText("完善你的位置信息");
                tv_right_text_arrow.setVisibility(VISIBLE);
            } else {
                tv_location.setText(city);
                tv_right_text_arrow.setVisibility(GONE);
            }
        } else {
            // For other users an empty city hides the whole location box instead of prompting.
            if ("".equals(city)) {
                ll_location_box.setVisibility(GONE);
            } else {
                ll_location_box.setVisibility(VISIBLE);
                tv_location.setText(city);
                tv_right_text_arrow.setVisibility(GONE);
            }
        }

        // 编辑/关注/私信按钮的显示
        if (userDetailInfoResp.isMySelf()) {
            rl_edit_box.setVisibility(VISIBLE);
            rl_follow_box.setVisibility(GONE);
            rl_mgs_box.setVisibility(GONE);
        } else {
            rl_edit_box.setVisibility(GONE);
            // For other users exactly one of the follow and message boxes shows: followed shows
            // message, not followed shows follow. like() keeps the same pairing when it toggles.
            if (userDetailInfoResp.hasFollowed()) {
                rl_follow_box.setVisibility(GONE);
                rl_mgs_box.setVisibility(VISIBLE);
            } else {
                rl_follow_box.setVisibility(VISIBLE);
                rl_mgs_box.setVisibility(GONE);
            }
        }
    }

    /**
     * Only the two counters are redrawn, and other views keep the values from the last
     * loadUserInfo. Later clicks, however, use this new model.
     */
    public void refreshFocusAndFans(UserProfileResp resp) {
        userDetailInfoResp = resp;
        tv_focus_count.setText(userDetailInfoResp.follow_num + "");
        tv_fans_count.setText(userDetailInfoResp.fan_num + "");
    }

    /**
     * The level icon, like the group title below, opens MemberActivity only on the user's own
     * profile; for other users the tap does nothing.
     */
    @Click
    void tv_level() {
        if (userDetailInfoResp == null) return;
        if (userDetailInfoResp.isMySelf()) {
            MemberActivity.launch(mContext);
        }
    }

    @Click
    void tv_group_title() {
        if (userDetailInfoResp == null) return;
        if (userDetailInfoResp.isMySelf()) {
            MemberActivity.launch(mContext);
        }
    }

    @Click
    void edit_profile() {
        if (userDetailInfoResp == null) return;

        if (userDetailInfoResp.isMySelf()) {
            transformProfile();
            UserInfoActivity.launch(mContext, transformUserInfo);
        }
    }

    @Click
    void iv_set_ic() {
        if (userDetailInfoResp == null) return;

        if (userDetailInfoResp.isMySelf()) {
            AnalysisUtil.onEvent(mContext, "MINE_SETTING_CLICK");
            SettingActivity.launch(mContext);
        }
    }

    @Click
    void tv_location() {
        if (userDetailInfoResp == null) return;

        if (userDetailInfoResp.isMySelf()) {
            transformProfile();
            UserInfoActivity.launch(mContext, transformUserInfo);
        }
    }

    /**
     * Likes and collections open only on the user's own profile; for other users a toast says they
     * can't be viewed for now.
     */
    @Click
    void ll_collect() {
        if (userDetailInfoResp == null) return;
        if (userDetailInfoResp.isMySelf()) {
            NoticeListActivity.launch(mContext, 8, "赞和收藏");
        } else {
            GMToastUtil.showToast("暂时不能查看哦！");
        }
    }

    /**
     * Follow and fan lists open on any profile, passing the converted model and the list type.
     */
    @Click
    void ll_focus() {
        if (userDetailInfoResp == null) return;

        transformProfile();
        MyFollowListActivity.launch(mContext, transformUserInfo, MyFollowListActivity.LIKE_TYPE);
    }

    @Click
    void ll_fans() {
        if (userDetailInfoResp == null) return;

        transformProfile();
        MyFollowListActivity.launch(mContext, transformUserInfo, MyFollowListActivity.FANS_TYPE);
    }

    @Click
    void iv_avatar() {
        // checkModelValue returns false when the model is missing and shows a no-network toast
        // only when the network is down.
        if (!checkModelValue()) return;

        transformProfile();
        UserAvatarPreviewActivity.launch(mContext, transformUserInfo);
    }

    @Click
    void tv_follow_btn() {
        like();
    }

    @Click
    void iv_unfollow_btn() {
        like();
    }

    /**
     * Follow toggle, reached from either follow button, and stopped when checkLogin fails. The
     * model flag and button boxes change at once. The request is sent afterwards.
     */
    private void like() {
        if (!LoginUtil.checkLogin(mContext)) return;

        LikeFriendReq req = new LikeFriendReq();
        // isFollow() is read before the toggle below, so the request carries the new state: a
        // followed user gives like false.
        req.setLike(!userDetailInfoResp.isFollow());
        req.setUserID(userDetailInfoResp.uid + "");

        // 进行本地修改
        userDetailInfoResp.setFollow(!userDetailInfoResp.isFollow());
        if (userDetailInfoResp.isFollow()) {
            rl_follow_box.setVisibility(GONE);
            rl_mgs_box.setVisibility(VISIBLE);
        } else {
            rl_follow_box.setVisibility(VISIBLE);
            rl_mgs_box.setVisibility(GONE);
        }

        // 关注 or 取消关注
        boolean isFollowing = userDetailInfoResp.is_follow == 1 ? true : false;
        // is_follow is read after setFollow, so FollowUsersUtil receives the state the toggle just
        // set.
        FollowUsersUtil.followUser(userDetailInfoResp.uid + "", isFollowing);

        // The handlers only call GMApiHandler's defaults, so the toggled local state stays as set
        // whatever the response.
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object obj) {
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }
        });
    }

    /**
     * Both message buttons open the same chat, passing uid for the first two arguments plus the
     * nickname; a failed login check stops the launch.
     */
    @Click
    void iv_mgs_btn() {
        if (!LoginUtil.checkLogin(mContext)) return;

        ChattingActivity.launch(mContext, userDetailInfoResp.uid + "", userDetailInfoResp.uid + "", userDetailInfoResp.nickname);
    }

    @Click
    void tv_mgs_btn() {
        if (!LoginUtil.checkLogin(mContext)) return;

        ChattingActivity.launch(mContext, userDetailInfoResp.uid + "", userDetailInfoResp.uid + "", userDetailInfoResp.nickname);
    }

    @Click
    void ll_introduce() {

        // Opens the editor only while the intro shows this exact add-a-description prompt,
        // compared after trimming; any real intro makes the tap do nothing.
        if ("添加个人描述，可让大家更好地认识你".equals(tv_introduce.getText().toString().trim())) {

            if (userDetailInfoResp != null) {
                transformProfile();
                UserInfoActivity.launch(mContext, transformUserInfo);
            }

        }
    }

    /**
     * Returns true once a model is set. Without one it returns false, with a toast only when there
     * is no network and silently otherwise.
     */
    private boolean checkModelValue() {
        if (userDetailInfoResp == null) {
            if (!NetUtil.checkNetwork(mContext))
                GMToastUtil.showToast(R.string.error_prompt_no_net);
            return false;
        }

        return true;
    }

    private static String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Needs setData to have run. It stores the new avatar path through updateUserAvatar, then
     * redraws the whole header rather than just the avatar.
     */
    public void refreshUserAvatar(String filePath) {
        userDetailInfoResp.updateUserAvatar(filePath);

        loadUserInfo(userDetailInfoResp);
    }

    /**
     * One instance reused for every launch. transformProfile overwrites its fields in place, so
     * each launch sees the model as it was at that call.
     */
    public UserDetailInfoResp transformUserInfo = new UserDetailInfoResp();
    SelectedPhotoActivity activity;

    /**
     * Copies the profile fields across; uid and created become strings by concatenation, so a uid
     * of 42 becomes "42".
     */
    public void transformProfile() {
        transformUserInfo.userid = userDetailInfoResp.uid + "";
        transformUserInfo.nickname = userDetailInfoResp.nickname;
        transformUserInfo.avatar = userDetailInfoResp.avatar;
        transformUserInfo.grouptitle = userDetailInfoResp.group_title;
        transformUserInfo.gender = userDetailInfoResp.gender;
        transformUserInfo.province = userDetailInfoResp.province;
        transformUserInfo.city = userDetailInfoResp.city;
        transformUserInfo.bio = userDetailInfoResp.bio;
        transformUserInfo.created = userDetailInfoResp.created + "";
    }

    /**
     * 转化等级
     */
    public void transformLevel() {
        // Maps each of the eleven group titles, in the order listed, to icon_level1 through
        // icon_level11; any other title falls back to icon_level1. A switch on a String throws
        // NullPointerException when group_title is null.
        switch (userDetailInfoResp.group_title) {
            case "新晋狗民":
                tv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_level1));
                break;
            case "初级狗民":
                tv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_level2));
                break;
            case "中级狗民":
                tv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_level3));
                break;
            case "高级狗民":
                tv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_level4));
                break;
            case "金牌狗民":
                tv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_level5));
                break;
            case "狗民元老":
                tv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_level6));
                break;
            case "青铜元老":
                tv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_level7));
                break;
            case "白银元老":
                tv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_level8));
                break;
            case "黄金元老":
                tv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_level9));
                break;
            case "钻石元老":
                tv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_level10));
                break;
            case "至尊元老":
                tv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_level11));
                break;
            default:
                tv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_level1));
                break;
        }
    }
}
