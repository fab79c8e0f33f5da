/*
 * Settings screen made of rows that each open another screen or run an action, plus one button
 * that logs in or out depending on the current state. Views and click handlers are declared by
 * annotations and bound by SettingActivity_, which is the class that launch actually starts. Once
 * binding ends, initViews sets the title and the button label. The activity registers with the
 * default EventBus in onCreate and unregisters in onDestroy, so a LoginEvent.Logoff posted from
 * anywhere, including its own logout confirmation, closes it. Clearing the cache runs in
 * ClearCacheTask off the main thread, behind a progress dialog.
 */
package com.sytalio.forum.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;

import cn.jzvd.JZVideoPlayer;

import com.gm.common.utils.FileUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.cache.CacheApi;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.event.LoginEvent;
import com.gm.login.ui.account.AccountActivity;
import com.gm.login.ui.login.LoginActivity;
import com.gm.login.ui.pwd.service.ServiceWebActivity;
import com.gm.login.utils.LoginUtil;
import com.gm.login.utils.LoginWebUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.db.DaoSessionUtil;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.address.AddressListActivity;
import com.sytalio.forum.ui.pet.PetActivity;
import com.sytalio.forum.ui.setting.set_aboutus.AboutUsActivity;
import com.sytalio.forum.ui.setting.set_recommend.RecommendActivity;
import com.sytalio.forum.ui.setting.set_userfeedback.UserFeedbackActivity;
import com.sytalio.forum.ui.tab_mine.UserInfoActivity;
import com.sytalio.forum.ui.tab_mine.privacy.PrivacySettingActivity;
import com.sytalio.forum.ui.user.util.UserInfoAPI;
import com.sytalio.forum.utils.DownLoadVideoUtil;
import com.sytalio.forum.utils.VideoUrlUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.utils.version.VersionUpdateUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Describe: 設置
 */
@EActivity(R.layout.setting_activity)
public class SettingActivity extends GMBaseActivity {

    /**
     * Assigned by SettingActivity_.onViewChanged before it calls initViews.
     */
    @ViewById
    AbTitleBar title_bar;
    @ViewById
    Button btn_setting_logout;

    public static void launch(Context context) {
        // Starts the subclass SettingActivity_ rather than this class, because only the subclass
        // binds the views and attaches the click listeners.
        SettingActivity_.intent(context).start();
    }

    @AfterViews
    void initViews() {
        initTitle();

        // Read once at view setup; logStatusChange checks the state again on each tap and resets
        // the label itself after logout.
        boolean isLogin = LoginUtil.checkLoginNoJump();
        if (isLogin) { // 设置按钮字体
            btn_setting_logout.setText(ResUtil.getString(R.string.login_off));
        } else {
            btn_setting_logout.setText(ResUtil.getString(R.string.login_in));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, which in SettingActivity_ comes before setContentView. It is
        // paired with the unregister in onDestroy so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for every LoginEvent.Logoff, including the one this screen posts itself
     * in logStatusChange.
     */
    public void onEvent(LoginEvent.Logoff event) {
        this.finish();
    }

    @Click
    void tv_account() {
        AccountActivity.launch(mContext);
    }

    @Click
    void tv_mine_info() {
        // Fetches the current user's details first and opens UserInfoActivity with the response;
        // on failure nothing is shown and the screen stays as it is.
        UserInfoAPI.getUserInfo(this, new UserInfoAPI.IOnGetUserInfo() {

            @Override
            public void onSuccess(UserDetailInfoResp resp) {
                UserInfoActivity.launch(SettingActivity.this, resp);
            }

            @Override
            public void onFail() {
            }
        });
    }

    @Click
    void tv_address() {
        // 地址列表的请求码
        AddressListActivity.launch(mContext, 8738);
    }

    @Click
    void tv_clear_cache() {
        // A new task is created on each tap because an AsyncTask instance can be executed only
        // once.
        new ClearCacheTask().execute();
    }

    @Click
    void tv_latest_version() {
        VersionUpdateUtils.versionCheck(this, true);
    }

    // 应用市场评价
    @Click
    void tv_market_comment() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market: scheme asks an installed app store to open this app's own package page.
            // If no app handles the intent, startActivity throws, and the catch shows a
            // not-supported toast instead.
            intent.setData(Uri.parse("market://details?id=" + mContext.getApplicationInfo().packageName));
            startActivity(intent);
        } catch (Exception e) {
            GMToastUtil.showToast(mContext, R.string.temporary_does_not_support_this_feature);
        }
    }

    @Click
    void tv_feedback() {
        UserFeedbackActivity.launch(mContext);
    }

    @Click
    void tv_about_us() {
        AboutUsActivity.launch(mContext);
    }

    @Click
    void tv_user_agreement() { // 用户协议
        ServiceWebActivity.launch(mContext, getString(R.string.setting_user_agreement), LoginWebUtil.USER_AGREEMENT);
    }

    @Click
    void tv_privacy_policy() { // 隐私政策
        ServiceWebActivity.launch(mContext, getString(R.string.privacy_policy), LoginWebUtil.RETIREMENT_POLICY);
    }

    @Click
    void tv_recommend_app() {
        RecommendActivity.launch(mContext);
    }

    @Click
    void btn_setting_logout() {
        logStatusChange();
    }

    @Click
    void tv_mine_pet() {
        PetActivity.launch(mContext);
    }

    @Click
    void tv_privacy_setting() { // 隐私设置
        PrivacySettingActivity.launch(mContext);
    }

    // 登录|退出
    private void logStatusChange() {
        // Checked at tap time rather than inferred from the button label, so the action follows
        // the real login state even if it changed on another screen.
        boolean isLogin = LoginUtil.checkLoginNoJump();
        if (isLogin) { // 已经登录
            // 提示是否退出登录
            GMAlertDialogUtil.showAlertDialog(mContext, getString(R.string.ask_confirm_exit), new GMAlertDialogUtil.IOnAlertButtonClickedListener() {

                @Override
                public void onSureClick() { // 点击退出的回调
                    // Logs off and then posts Logoff. Because this activity is itself a
                    // subscriber, onEvent finishes it; the label is still reset and the dialog
                    // closed.
                    LoginUtil.logOff(); // 退出登录
                    EventBus.getDefault().post(new LoginEvent.Logoff());
                    btn_setting_logout.setText(ResUtil.getString(R.string.login_in));
                    GMAlertDialogUtil.cancelAlertDialog();
                }

                @Override
                public void onCancelClick() { // 点击取消的回调
                    GMAlertDialogUtil.cancelAlertDialog();
                }
            });
        } else { // 没有登录
            // When logged out, the button only opens the login screen, and its label is left as it
            // is.
            LoginActivity.launch(mContext);
        }
    }

    private void initTitle() {
        title_bar.setTitleText(R.string.setting);
        title_bar.setLeftVisible();
    }

    /**
     * Inner (non-static) class so it can use mContext and SettingActivity.this. The Integer
     * parameters and result carry no data, since doInBackground returns null.
     */
    class ClearCacheTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            // The dialog is shown on the main thread before doInBackground starts, and
            // onPostExecute closes it after the success toast.
            GMProgressDialogUtil.showProgressDialog(mContext);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer integer) {
            GMToastUtil.showToast(mContext, getString(R.string.clear_cache_success));
            GMProgressDialogUtil.cancelProgressDialog();
            super.onPostExecute(integer);
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            //清除播放进度缓存
            DaoSessionUtil.clearCache();
            JZVideoPlayer.clearSavedProgress(SettingActivity.this, null);
            // 图片缓存
            GMImageLoaderIUtil.clearAllCache();
            //配置接口缓存
            CacheApi.getInstance().clearCacheAll();
            ImageLoaderUtil.clearCache(SettingActivity.this.mContext);
            VideoUrlUtil.clearCache();
            FileUtil.deleteFiles(DownLoadVideoUtil.VIDEO_FILE_DIR);
            return null;
        }
    }
}
