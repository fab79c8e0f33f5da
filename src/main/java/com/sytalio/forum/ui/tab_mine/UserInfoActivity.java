/*
 * Shows a user's profile and, when it belongs to the signed-in user, lets them edit and save it.
 * The screen starts from either a ready profile object or a bare user id; with an id it fetches
 * the profile, through UserInfoAPI for the current user or an OtherUserDetailInfoReq for anyone
 * else. initUserInfo then fills the views and either adds a Save button or locks every input.
 * Saving gathers the fields into the shared updateUserReq, uploads a newly cropped avatar first
 * when there is one, then posts the update, broadcasts events and closes. Photo selection returns
 * through an EventBus event and crop results through onActivityResult, so the activity stays
 * registered on the bus from onCreate to onDestroy.
 */
package com.sytalio.forum.ui.tab_mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.entity.user.OtherUserDetailInfoReq;
import com.sytalio.forum.entity.user.UpdateUserReq;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.IntegralAddEvent;
import com.sytalio.forum.event.UpdateUserInfoEvent;
import com.sytalio.forum.ui.auth.AuthUtils;
import com.sytalio.forum.ui.user.util.UserInfoAPI;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.ImageCropUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.utils.selectprovince.handle.ProvinceCityData;
import com.sytalio.forum.utils.selectprovince.model.SelectProvinceModel;
import com.sytalio.forum.views.AvatarImageView;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.UserInfoSelectProvinceDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

@EActivity(R.layout.user_info_activity)
public class UserInfoActivity extends GMBaseActivity {

    /**
     * Used only when mUserDetailInfoResp is not supplied; compared as a string with the signed-in
     * uid to choose how the profile is loaded.
     */
    @Extra
    public String userId;

    @ViewById
    public AbTitleBar title_bar;
    @ViewById
    public ImageView iv_auth;
    @ViewById
    public AvatarImageView iv_avatar;
    @ViewById
    public RelativeLayout rl_auth;
    @ViewById
    public RelativeLayout rl_avatar;
    @ViewById
    public RelativeLayout rl_level;
    @ViewById
    public RelativeLayout rl_city;
    @ViewById
    public EditText et_nickname;
    @ViewById
    public EditText et_intro;
    @ViewById
    public TextView et_register_time;
    @ViewById
    public EditText et_user_id;
    @ViewById
    public RadioGroup rg_sex;
    @ViewById
    public RadioButton rb_boy;
    @ViewById
    public RadioButton rb_girl;
    @ViewById
    public TextView tv_level;
    @ViewById
    public TextView tv_auth;
    @ViewById
    public TextView tv_province;
    @ViewById
    public TextView tv_city;
    @ViewById
    public RelativeLayout rl_register_time;
    @ViewById
    public RelativeLayout rl_user_id;
    @ViewById
    public ScrollView sl_contents;

    /**
     * Created in initUserInfo, so crop calls from onEvent and onActivityResult depend on the
     * profile having been shown first.
     */
    public ImageCropUtil imageCropUtil;


    // 选择的省
    private String mCurrentProviceName;
    // 选择的市
    private String mCurrentCityName;
    // 选择的区
    private String mCurrentDistrictName = "";
    // 选择编号
    private String mCurrentZipCode = "";

    /**
     * When this is supplied, no request is made and the views are filled directly from it.
     */
    @Extra
    public UserDetailInfoResp mUserDetailInfoResp;

    /**
     * Both launchers start the screen only when ActivityOnlyOneUtil.isOne() allows it; otherwise
     * the call does nothing.
     */
    public static void launch(Context context, UserDetailInfoResp mUserDetailInfoResp) {
        if (ActivityOnlyOneUtil.isOne()) {
            UserInfoActivity_.intent(context).mUserDetailInfoResp(mUserDetailInfoResp).start();
        }
    }

    public static void launch(Context context, String userId) {
        if (ActivityOnlyOneUtil.isOne()) {
            UserInfoActivity_.intent(context).userId(userId).start();
        }
    }

    @Click
    public void rl_city() {
        // Hides the keyboard before the picker dialog opens, so it does not cover the dialog.
        SoftKeyboardUtil.hideInputMethod(this, et_nickname);
        UserInfoSelectProvinceDialog dialog;
        dialog = UserInfoSelectProvinceDialog.create(
                UserInfoActivity.this, new ProvinceCityData(UserInfoActivity.this)
                        .getData(1)).addListener(new UserInfoSelectProvinceDialog.OnSelectCompleteListener() {

            @Override
            public void selectComplete(SelectProvinceModel selectProvinceModel) {

                // District name and zip code are kept in fields, but only province and city are
                // shown, and checkAndGetValue later reads those two back from the text views.
                mCurrentProviceName = selectProvinceModel.getProvinceModel().getName();
                mCurrentCityName = selectProvinceModel.getCityModel().getName();
                mCurrentZipCode = selectProvinceModel.getDistrictModel().getZipCode();
                mCurrentDistrictName = selectProvinceModel.getDistrictModel().getName();
                tv_province.setText(mCurrentProviceName);
                tv_city.setText(mCurrentCityName);
            }
        });
        dialog.show();
        // Reports the shown dialog to the analytics agent; this is separate from dialog.show()
        // above.
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Click({R.id.rl_avatar, R.id.iv_avatar})
    public void iv_avatar() {
        // Marks that a photo pick was started here, so onEvent and onActivityResult will act on
        // the result.
        isUser = true;
        // The last argument 8 is the tag that onEvent checks against event.fromType to accept only
        // results of this request.
        SelectedPhotoActivity.launch(this, mContext, PublishType.PHOTO, 1, new ArrayList<String>(), 8);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After EasyPermissions handles the result, the picker is reopened if every requested
        // permission is now held.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // 获得权限后重新打开图片选择
            SelectedPhotoActivity.launch(this, mContext, PublishType.PHOTO, 1, new ArrayList<String>(), 8);
        }
    }

    @AfterViews
    public void initViews() {

        title_bar.setTitleText(R.string.user_info);
        title_bar.setLeftVisible();

        // With no profile object and no id there is nothing to show, so the screen reports an
        // error and closes.
        if (mUserDetailInfoResp == null) {
            if (StringUtils.isEmpty(userId)) {
                GMToastUtil.showToast(R.string.error_model_null);
                finish();
                return;
            }

            // The uid is turned into a string with "" + so it can be compared with the string
            // userId.
            if (userId.equals("" + UserUtil.getUid())) {
                UserInfoAPI.getUserInfo(mContext, new UserInfoAPI.IOnGetUserInfo() {
                    @Override
                    public void onSuccess(UserDetailInfoResp model) {
                        GMProgressDialogUtil.cancelProgressDialog();
                        mUserDetailInfoResp = model;
                        initUserInfo();
                    }

                    @Override
                    public void onFail() {
                        GMProgressDialogUtil.cancelProgressDialog();
                        GMToastUtil.showToast(R.string.error_model_null);
                        finish();
                    }
                });
            } else {
                // Other users' profiles load behind a LoadingPopView anchored to the title bar;
                // handleFail reuses the same view for its retry prompt.
                loadingPopView = new LoadingPopView(mContext);
                loadingPopView.showPop(title_bar);
                getUserInfo(userId);
            }

        } else {
            initUserInfo();
        }
    }

    /**
     * Posts a profile request for the given id. On success it hides the loading view and renders
     * the result; a server-side or network failure both go to handleFail.
     */
    private void getUserInfo(String userid) {
        OtherUserDetailInfoReq req = new OtherUserDetailInfoReq();
        req.userid = userid;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<UserDetailInfoResp>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingPopView.showLoading();
            }

            @Override
            public void onGMSuccess(UserDetailInfoResp model) {
                loadingPopView.gone();
                mUserDetailInfoResp = model;
                initUserInfo();
            }

            @Override
            public void onGMFail(ResultModel model) {
                handleFail();
            }

            @Override
            public void onNetFail(ResultModel model) {
                handleFail();
            }
        });
    }

    /**
     * Turns the loading view into a no-network prompt whose click retries with the activity's
     * userId field, not with the argument of the failed call.
     */
    private void handleFail() {
        loadingPopView.loadFailed(R.drawable.prompt_no_network, R.string.prompt_no_net_refresh).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        getUserInfo(userId);
                    }
                });
        GMProgressDialogUtil.cancelProgressDialog();
    }

    LoadingPopView loadingPopView;

    /**
     * Must run only after mUserDetailInfoResp is set. avater starts as the current avatar URL, so
     * a save without a new photo sends the old one in the update event.
     */
    public void initUserInfo() {
        imageCropUtil = new ImageCropUtil(this);

        setValues();

        avater = mUserDetailInfoResp.avatar;

        tv_level.setText(mUserDetailInfoResp.grouptitle);
        if (mUserDetailInfoResp.isHaveAuth()) {
            rl_auth.setVisibility(View.VISIBLE);
            // The auth text is built from the nested real name, reached only when isHaveAuth() is
            // true.
            tv_auth.setText(mUserDetailInfoResp.getAuthStr(mUserDetailInfoResp.user_extend.rauth_info.real_name));
        } else {
            rl_auth.setVisibility(View.GONE);
        }

        et_intro.setHint(mUserDetailInfoResp.getDescIntro());

        // Only the owner gets a Save button. Its click validates the fields, then calls
        // updateUserInfo(true) when a cropped image path exists and updateUserInfo(false)
        // otherwise.
        if (mUserDetailInfoResp.isMySelf()) {
            title_bar.setRightButton(ResUtil.getString(R.string.save))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (checkAndGetValue()) {
                                if (GMStrUtil.isValid(mPicturePath)) {
                                    updateUserInfo(true);
                                } else {
                                    updateUserInfo(false);
                                }
                            }
                        }
                    });
        } else {
            // For other users, every input that could start an edit is disabled, including both
            // avatar click targets.
            iv_avatar.setEnabled(false);
            rb_boy.setEnabled(false);
            rb_girl.setEnabled(false);
            rl_city.setEnabled(false);
            et_nickname.setEnabled(false);
            et_intro.setEnabled(false);
            rl_avatar.setEnabled(false);

            // For other users the registration time is shown instead of the user id.
            rl_user_id.setVisibility(View.GONE);
            rl_register_time.setVisibility(View.VISIBLE);

            // Only the radio button that matches the user's gender stays visible, so the locked
            // group shows a single choice.
            if (mUserDetailInfoResp.isSexMale()) {
                rb_boy.setVisibility(View.VISIBLE);
                rb_girl.setVisibility(View.GONE);
            } else {
                rb_boy.setVisibility(View.GONE);
                rb_girl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Click
    public void rl_level() {
        WebviewActivity.launch(mContext, "", "https://points.example/exchage/grade");
    }

    @Click
    public void rl_auth() {
        AuthUtils.launchAuthHome(mContext);
    }

    /**
     * Shows a progress dialog, then either uploads the avatar first or sends updateUserReq
     * directly. Both paths call httpUpdateUser with the same shared request, which
     * checkAndGetValue must already have filled.
     */
    public void updateUserInfo(final boolean isUpdateAvatar) {
        GMProgressDialogUtil.showProgressDialog(UserInfoActivity.this, R.string.prompt_loading);
        if (isUpdateAvatar) {
            UploadReq uploadReq = new UploadReq();
            uploadReq.type = UploadReq.TYPE_USER_AVATER;
            GMNetRequest.getInstance().upload(mContext, uploadReq, mPicturePath, new GMApiHandler<UploadResp[]>() {
                @Override
                public void onGMSuccess(UploadResp[] model) {
                    // Only the first upload result is used; its URL replaces avater before the
                    // profile update is sent.
                    avater = model[0].url;
                    EventBus.getDefault().post(new IntegralAddEvent.UploadAvatar());
                    httpUpdateUser(updateUserReq);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    // Upload failures only close the progress dialog; the user stays on the screen
                    // with their edits.
                    GMProgressDialogUtil.cancelProgressDialog();
                }

                @Override
                public void onNetFail(ResultModel errorModel) {
                    super.onNetFail(errorModel);
                    GMProgressDialogUtil.cancelProgressDialog();
                }
            });
        } else {
            httpUpdateUser(updateUserReq);
        }
    }

    /**
     * Copies the profile into the views. The gender radios are set as opposites, so exactly one is
     * checked.
     */
    private void setValues() {

        // 省份
        tv_province.setText(mUserDetailInfoResp.province);
        tv_city.setText(mUserDetailInfoResp.city);
        // 昵称
        et_nickname.setText(mUserDetailInfoResp.nickname);
        et_intro.setText(mUserDetailInfoResp.bio);
        et_user_id.setText(mUserDetailInfoResp.userid);
        // 性别
        rb_boy.setChecked(mUserDetailInfoResp.isSexMale());
        rb_girl.setChecked(!mUserDetailInfoResp.isSexMale());

        // Appending "000" to the string multiplies the value by 1000; for example, 1500000000
        // becomes 1500000000000 before it is formatted as a date.
        et_register_time.setText(GMDateUtil.getDate(mUserDetailInfoResp.created + "000", "yyyy年MM月dd日"));
        // 头像
        ImageLoaderUtil.loadUserAvatar(mContext)
                .withUrl(mUserDetailInfoResp.avatar)
                .withCircle()
                .load(iv_avatar);

        // The badge icon is shown only when the profile gives a positive drawable resource id.
        if (mUserDetailInfoResp.getAuthDrawableRes() > 0) {
            iv_auth.setVisibility(View.VISIBLE);
            iv_auth.setImageResource(mUserDetailInfoResp.getAuthDrawableRes());
        } else {
            iv_auth.setVisibility(View.GONE);
        }

    }

    /**
     * A single request object shared by checkAndGetValue, updateUserInfo and the success event, so
     * its last filled values are what gets sent and broadcast.
     */
    public UpdateUserReq updateUserReq = new UpdateUserReq();

    /**
     * Returns false and shows a toast if the trimmed nickname is empty or if either the province
     * or the city text is empty. Otherwise it fills the request and returns true.
     */
    private boolean checkAndGetValue() {
        updateUserReq.nickname = getTextViewText(et_nickname);
        if (StringUtils.isEmpty(updateUserReq.nickname)) {
            GMToastUtil.showToast(getString(R.string.nickname_null));
            return false;
        }

        // Gender is 1 when the boy button is checked and 2 in every other case.
        if (rb_boy.isChecked()) {
            updateUserReq.gender = 1;
        } else {
            updateUserReq.gender = 2;
        }
        updateUserReq.bio = getTextViewText(et_intro);

        updateUserReq.province = getTextViewText(tv_province);
        updateUserReq.city = getTextViewText(tv_city);

        if (StringUtils.isEmpty(updateUserReq.province) || StringUtils.isEmpty(updateUserReq.city)) {
            GMToastUtil.showToast("请选择城市");
            return false;
        }

        // Fields this screen does not edit are copied unchanged from the loaded profile, so saving
        // keeps their current values.
        updateUserReq.birthday = mUserDetailInfoResp.birthday;
        updateUserReq.email = mUserDetailInfoResp.email;
        updateUserReq.qq = mUserDetailInfoResp.qq;
        updateUserReq.tags = mUserDetailInfoResp.tags;

        return true;
    }

    /**
     * Trimming here means input made only of spaces counts as empty in the checks above.
     */
    private String getTextViewText(TextView tv) {
        return tv.getText().toString().trim();
    }

    public String avater = "";

    /**
     * The progress dialog is closed in onFinish, so it closes whatever the outcome. The save
     * toast, the events and closing the screen happen only on success.
     */
    public void httpUpdateUser(AbsGMRequest req) {
        GMNetRequest.getInstance().post(this, req, new GMApiHandler<Object>() {

            @Override
            public void onFinish() {
                super.onFinish();

                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMSuccess(Object o) {
                GMToastUtil.showToast(R.string.user_info_save_success);
                // Broadcasts the submitted fields and the avatar URL, either the newly uploaded
                // one or the one loaded at start.
                EventBus.getDefault().post(new UpdateUserInfoEvent.Upadte(updateUserReq, avater));
                // A points event is posted only when the intro field is non-blank at the moment of
                // success.
                if (GMStrUtil.isValid(et_intro.getText().toString().trim())) {
                    EventBus.getDefault().post(new IntegralAddEvent.PerfectUerInfo());
                }
                finish();
            }
        });
    }

    /**
     * Stays false until the avatar picker is opened, so photo events and activity results before
     * then are ignored.
     */
    boolean isUser = false;

    public void onEvent(SelectedPhotoEvent event) {
        if (!isUser) {
            return;
        }
        if (event.fromType != 8) {
            return;
        }
        // Only when the utility accepts the path list is the first path cropped; otherwise a
        // warning is logged and nothing changes.
        if (CollectionUtil.isListMoreOne(event.selectedPaths)) {// select one photo
            LogUtil.d("selected image %s", event.selectedPaths.get(0));

            imageCropUtil.crop(event.selectedPaths.get(0));

        } else {
            LogUtil.w("select image error");
        }
    }

    /**
     * Set only by a finished crop. Its validity is what makes the Save click upload an avatar
     * first.
     */
    public String mPicturePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crop results are passed on only after an avatar pick was started. The callback stores
        // the saved file path and previews it in the avatar view.
        if (isUser) {
            imageCropUtil.onActivityResult(requestCode, resultCode, data, new ImageCropUtil.IGetFilePath() {
                @Override
                public void filePath(String path) {
                    //path 为最终截取完成后文件保存路径，用来上传
                    mPicturePath = path;

                    ImageLoaderUtil.loadUserAvatar(mContext)
                            .withUrl(mPicturePath, 1)
                            .load(iv_avatar);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen goes to the background.
        SoftKeyboardUtil.hideInputMethod(this, et_nickname);
    }
}
