/*
 * Debug settings screen that lets a tester choose which backend the app's request classes use,
 * keep a test account, try auto-login and run voice recognition. Host choice is global static
 * state spread across GMRequestConfig, LDRequestAPI, UserAPI, AskRequestAPI, SchoolBaseUrl,
 * ShopRequestAPI, AWenPhoneCodeAPI and AbsGMRequest.BaseUrl. The sc_api switch, setDebugHost and
 * btn_switch_server each overwrite that state, and onPause may reapply the test hosts. The account
 * and password fields are copied into GMPrefUtils on every edit, and btn_login_auto reads them
 * back from there.
 */
package com.sytalio.forum.ui.setting.testing;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.data.SettingPreference;
import com.gm.lib.data.UserPreference;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.net.GMRequestConfig;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.config.UserAPI;
import com.gm.login.entity.login.LoginReq;
import com.gm.login.entity.login.LoginResp;
import com.gm.login.event.LoginEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.data.AWenPhoneCodeAPI;
import com.sytalio.forum.data.ActivityRequestAPI;
import com.sytalio.forum.data.AskRequestAPI;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.data.SchoolBaseUrl;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.utils.HostUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.utils.record.VoiceRecognitionExecutor;
import com.sytalio.forum.utils.record.listener.SimpleRecogListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.testing_activity)
public class TestingActivity extends GMBaseActivity {
    /**
     * Preference keys for the test credentials, written by the text watchers and read by initViews
     * and btn_login_auto.
     */
    public static final String KEY_TEST_ACCOUNT = "key_test_account";
    public static final String KEY_TEST_PASSWORD = "key_test_password";

    /**
     * Holds the recognizer from the most recent tv_record click so onDestroy can release it; null
     * until the first click.
     */
    VoiceRecognitionExecutor executor;

    /**
     * Starts TestingActivity_ rather than this class, because only the subclass binds views and
     * calls initViews.
     */
    public static void launch(Context context) {
        ActivityUtil.startActivity(context, TestingActivity_.class);
    }

    @ViewById
    Button btn_switch_server;
    @ViewById
    EditText et_test_account;
    @ViewById
    EditText et_test_password;
    @ViewById
    SwitchCompat sc_api;
    @ViewById
    SwitchCompat sc_fresco_log;

    /**
     * Mirrors the sc_api switch; while it is true, onPause leaves the hosts alone instead of
     * calling setDebugHost.
     */
    boolean isChangeApi = false;

    private static final String SERVER_TEST = "当前服务器： 测试";
    private static final String SERVER_OFFICIAL = "当前服务器： 正式";

    @AfterViews
    void initViews() {
        // The label tests whether the stored base URL exactly equals the prod URL; any other
        // value, null included, shows the test label. onResume sets the label again right after
        // this.
        if ("https://api.prod.example/v2".equals(SettingPreference.getInstance().getBaseUrl())) {
            btn_switch_server.setText(SERVER_OFFICIAL);
        } else {
            btn_switch_server.setText(SERVER_TEST);
        }

        // The fields are filled before the watchers below are added, so restoring them does not
        // save them again.
        et_test_account.setText(GMPrefUtils.getInstance().getString(KEY_TEST_ACCOUNT));
        et_test_password.setText(GMPrefUtils.getInstance().getString(KEY_TEST_PASSWORD));

        sc_fresco_log.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Applies the image loader logging choice at once; the choice is not saved here.
                ImageLoaderUtil.setLog(isChecked);
            }
        });


        sc_api.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Recorded so that onPause knows not to reset the hosts.
                isChangeApi = isChecked;
                if (isChecked) {
                    // Points each request class at the api.mock.example hosts.
                    // AbsGMRequest.BaseUrl still copies the stored setting, not one of these
                    // literals.
                    GMRequestConfig.setRequestUrl("http://api.mock.example/v2");
                    LDRequestAPI.setHost("http://api.mock.example/");
                    UserAPI.setHostUrl("http://user.mock.example/v1/");
                    AskRequestAPI.setAskHost("http://ask.mock.example/");
                    SchoolBaseUrl.setBaseUrl("http://school.mock.example/");
                    ShopRequestAPI.setShopHost("http://shop.mock.example/");
                    AbsGMRequest.BaseUrl = SettingPreference.getInstance().getBaseUrl();
                    AWenPhoneCodeAPI.setAWenHost("http://user.mock.example/signup/");
                } else {
                    // Turning the switch off goes through setDebugHost, which changes nothing when
                    // the stored base URL is the prod one.
                    setDebugHost();
                }
            }
        });

        et_test_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit saves the whole field text, so an emptied field stores an empty
                // string, which btn_login_auto then rejects.
                if (s != null) {
                    GMPrefUtils.getInstance().saveString(KEY_TEST_ACCOUNT, s.toString());
                }
            }
        });

        et_test_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Same rule as the account field: each edit saves the full password text.
                    GMPrefUtils.getInstance().saveString(KEY_TEST_PASSWORD, s.toString());
                }
            }
        });
    }


    /**
     * Returns true only when the connected Wi-Fi SSID equals the literal. Android returns a UTF-8
     * SSID wrapped in double quotes, which is why the literal includes them. With no Wi-Fi
     * connection the SSID does not match, so the result is false.
     */
    public boolean isTest() {
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        LogUtil.d("SSID %s", info.getSSID());
        return "\"IT_mis\"".equals(info.getSSID());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This label comes from the Wi-Fi network, not the stored base URL. It is set on every
        // resume, including the return from the settings screen that btn_switch_server opens.
        if (isTest()) {
            btn_switch_server.setText("当前服务器：测试");
        } else {
            btn_switch_server.setText("当前服务器：正式");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mock hosts stay in effect after leaving the screen only while sc_api is on. Otherwise
        // setDebugHost may put the test hosts back.
        if (!isChangeApi) {
            setDebugHost();
        }
    }

    @Click
    void btn_login_auto() {

        // Reads the saved preferences rather than the EditTexts; the watchers keep the two equal.
        // An empty account is reported first, so at most one toast appears.
        String account = GMPrefUtils.getInstance().getString(KEY_TEST_ACCOUNT);
        if (StringUtils.isEmpty(account)) {
            GMToastUtil.showToast("没有输入账号");
            return;
        }
        String password = GMPrefUtils.getInstance().getString(KEY_TEST_PASSWORD);
        if (StringUtils.isEmpty(password)) {
            GMToastUtil.showToast("没有输入密码");
            return;
        }

        // The request carries only the username/phone and password; userLogin stores the uid and
        // token from the reply.
        LoginReq loginReq = new LoginReq();
        loginReq.phone_username = account;
        loginReq.password = password;

        userLogin(loginReq);
    }


    /**
     * Sets the test hosts only when the stored base URL is not exactly the prod URL; with a prod
     * base URL nothing changes. Every host except the AWen one goes through HostUtil.wrapperHost.
     * ActivityRequestAPI is not set here.
     */
    private void setDebugHost() {
        if (!"https://api.prod.example/v2".equals(SettingPreference.getInstance().getBaseUrl())) {
            GMRequestConfig.setRequestUrl(HostUtil.wrapperHost("https://api.test.example/v2"));
            LDRequestAPI.setHost(HostUtil.wrapperHost("https://api.test.example/"));
            UserAPI.setHostUrl(HostUtil.wrapperHost("https://user.test.example/v1"));
            AskRequestAPI.setAskHost(HostUtil.wrapperHost("https://ask.test.example/"));
            SchoolBaseUrl.setBaseUrl(HostUtil.wrapperHost("https://school.test.example/"));
            ShopRequestAPI.setShopHost(HostUtil.wrapperHost("https://shop.test.example/"));
            AbsGMRequest.BaseUrl = SettingPreference.getInstance().getBaseUrl();
            AWenPhoneCodeAPI.setAWenHost("https://user.test.example/signup/");
        }
    }

    @Click
    void btn_switch_server() {

        SettingPreference.getInstance().getBaseUrl();
        if (Build.VERSION.SDK_INT > 10) {
            // 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        } else {
            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        }

        // After opening system settings, every request class is pointed at the prod URLs. This
        // includes ActivityRequestAPI, which the other host paths leave alone.
        // AbsGMRequest.BaseUrl is again copied from the stored setting.
        GMRequestConfig.setRequestUrl("https://api.prod.example/v2");

        LDRequestAPI.setHost("https://api.prod.example/");
        UserAPI.setHostUrl("https://user.prod.example/v1");
        AskRequestAPI.setAskHost("https://ask.prod.example/");
        SchoolBaseUrl.setBaseUrl("https://school.prod.example/");
        ShopRequestAPI.setShopHost("https://shop.prod.example/");
        ActivityRequestAPI.setActivityHost("https://activity.prod.example/v1");
        AWenPhoneCodeAPI.setAWenHost("https://user.prod.example/signup/");
        AbsGMRequest.BaseUrl = SettingPreference.getInstance().getBaseUrl();
    }

    /**
     * Shows a progress dialog and posts req. On success it stores the uid and token in
     * UserPreference and posts LoginSuccess on the default EventBus. The dialog is closed in
     * onFinish, not in onGMSuccess, so it closes on each path where GMApiHandler calls onFinish.
     */
    public void userLogin(AbsGMRequest req) {
        GMProgressDialogUtil.showProgressDialog(mContext, R.string.please_wait);
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<LoginResp>() {
            @Override
            public void onGMSuccess(LoginResp loginResp) {
                GMToastUtil.showToast(R.string.login_success);
                // 将uid ，token写入到UserPreference 中
                UserPreference.getInstance().addUserUid(loginResp.uid);
                UserPreference.getInstance().addToken(loginResp.token);
                // 发送登录成功消息，统一刷新页面
                EventBus.getDefault().post(new LoginEvent.LoginSuccess());

            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();

            }

        });
    }

    @ViewById
    EditText et_search_type;
    @ViewById
    EditText et_search_info;

    public static final int RESULT_LOAD_IMAGE = 100;

    @Click
    void tv_record() {
        // Each click builds and starts a new executor. Only onResult does anything, and it shows
        // the recognized text as a toast.
        executor = new VoiceRecognitionExecutor(this, new SimpleRecogListener() {
            @Override
            public void onResult(String text) {
                GMToastUtil.showToast(text);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        });
        executor.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if tv_record was never clicked.
        if (executor != null) {
            executor.release();
        }
    }
}
