/*
 * Shows which third-party accounts and phone number are bound to the user, and lets them bind
 * more. initPresenter runs once the views are bound: it sets the title, starts loadBindList and
 * creates the ThirdBindHelper that the third-party bind buttons call. A finished third-party login
 * arrives as an EventBus event, and bindThirdAccount turns it into a BindPlatReq. A successful
 * bind reloads the list, so showBindInfo redraws the phone row and each button from the latest
 * server answer. The phone number it stores decides where the phone button leads.
 */
package com.gm.login.user.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.config.LoginChannel;
import com.gm.login.entity.bind.BindListReq;
import com.gm.login.entity.bind.BindListResp;
import com.gm.login.entity.bind.BindPlatReq;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.gm.login.entity.user.UserThirdLoginModel;
import com.sytalio.forum.entity.mine.WXLoginModel;
import com.gm.login.event.ThirdLoginEvents;
import com.gm.login.event.WXLoginEvent;
import com.gm.login.helper.ThirdBindHelper;
import com.gm.login.utils.TitleBarHelper;

import de.greenrobot.event.EventBus;

public class BindListActivity extends GMBaseActivity {

    TextView phoneText;

    Button changePhoneButton;

    Button qqButton;

    Button wxButton;

    Button wbButton;

    AbTitleBar titleBar;

    /**
     * Bound number from the last list response; it is an empty string when none is bound and null
     * until the first response arrives.
     */
    String phone;

    private ThirdBindHelper presenter;

    /**
     * The order matters: setupTitleBar needs titleBar to be bound already, and loadBindList only
     * starts an asynchronous request, so the helper exists before any response or click can use
     * it.
     */
    void initPresenter() {
        setupTitleBar();
        loadBindList();
        presenter = new ThirdBindHelper(context);
    }

    private void setupTitleBar() {
        TitleBarHelper.setTitle(titleBar, ResourceUtils.getString(R.string.bind_account_list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus stays registered from onCreate to onDestroy, so login results posted while
        // another screen is in front still reach the onEvent methods.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void onBindPhoneClick() {
        goToBindPhone();
    }

    void onQqBindClick() {
        presenter.bindQq();
    }

    void onWxBindClick() {
        presenter.bindWx();
    }

    void onWbBindClick() {
        presenter.bindWeibo();
    }

    @SuppressWarnings("unused")
    public void onEvent(WXLoginEvent.Login event) {
        WXLoginModel model = event.model;
        if (model != null) {
            // wx results carry a unionid, so this path sends it together with the fixed plat "wx"
            // and the wx channel type.
            bindThirdAccount(model.openid, model.access_token, "wx", LoginChannel.CHANNEL.getWX(), model.unionid);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(ThirdLoginEvents.LoginEvent event) {
        UserThirdLoginModel model = event.model;
        if (model != null) {
            // Other platforms supply plat and type in the model and have no unionid, so an empty
            // one is sent.
            bindThirdAccount(model.openid, model.token, model.plat, model.type, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    private void loadBindList() {
        // Each call shows the loading dialog, and onFinish dismisses it whether the request
        // succeeded or failed.
        LoadingUtils.show(context, R.string.please_wait, false);
        BindListReq request = new BindListReq();
        request.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object data) {
                handleResult((BindListResp) data);
            }

            public void handleResult(BindListResp result) {
                // A null response leaves the screen as it was.
                if (result != null) {
                    showBindInfo(result);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);

            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });
    }

    private void showBindInfo(BindListResp bindListResp) {
        // Example: a response whose isHavePhone is false gives "". That hides the number text,
        // keeps the button's layout label, and later makes goToBindPhone open the bind-phone
        // screen rather than the change screen.
        phone = bindListResp.isHavePhone() ? bindListResp.phone.number : "";
        if (!StringUtils.isEmpty(phone)) {
            changePhoneButton.setText(ResourceUtils.getString(R.string.bound_phone_change));
            phoneText.setText(phone);
        } else {
            phoneText.setVisibility(View.GONE);

        }
        updateBindButton(bindListResp.isBindQQ(), qqButton);
        updateBindButton(bindListResp.isBindWeibo(), wbButton);
        updateBindButton(bindListResp.isBindWx(), wxButton);
    }

    /**
     * A bound platform gets the success label, the hint color and a disabled button, so it can't
     * be bound twice. An unbound one is re-enabled with the bind label, so each reload fully
     * resets the button.
     */
    private void updateBindButton(boolean binded, Button button) {
        if (binded) {
            button.setText(ResourceUtils.getString(R.string.bind_success));
            button.setTextColor(ResourceUtils.getColor(R.color.login_hint_color));
            button.setEnabled(false);
        } else {
            button.setText(ResourceUtils.getString(R.string.bind_button));
            button.setTextColor(ResourceUtils.getColor(R.color.title_bar_title));
            button.setEnabled(true);
        }
    }

    private void goToBindPhone() {
        // Chooses between binding a first phone and changing the existing one, using the number
        // kept by showBindInfo.
        if (StringUtils.isEmpty(phone)) {
            BindPhoneActivity.bindPhone(context);
        } else {
            ChangeBindPhoneActivity.start(context, phone);
        }

    }

    /**
     * Builds one bind request from a login result and posts it; the response body is not read.
     */
    private void bindThirdAccount(String openId, String accessToken, String loginPlatformType, int bindType, String unionid) {
        BindPlatReq request = new BindPlatReq();
        request.plat = loginPlatformType;
        request.openid = openId;
        request.token = accessToken;
        request.type = bindType;
        request.unionid = unionid;
        LoadingUtils.show(context, R.string.please_wait, false);
        request.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object data) {
                handleResult((ResultModel) data);
            }

            public void handleResult(ResultModel result) {
                // Success only triggers a fresh loadBindList, so the buttons change state from the
                // server's list rather than from local assumptions.
                loadBindList();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);

            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });
    }
}
