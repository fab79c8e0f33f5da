/*
 * Phone-number step used both for registering and for binding a number to an account. Instances
 * come from newInstance as RegisterFragment_, which looks up the widgets and routes the button and
 * protocol taps to onSubmitClicked and openAgreement. onSubmitClicked checks the number and the
 * agreement box. It then either posts a BindPhoneReq, which also carries replaceMark, or a
 * RegisterPhoneReq to get a code. Both paths show a progress dialog first and hand the number to
 * their callback. The isBound and replaceMark arguments decide the request and, in updateViews,
 * the prize text and hint.
 */
package com.sytalio.forum.ui.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResUtils;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.register.RegisterPhoneReq;
import com.sytalio.forum.entity.setting.BindPhoneReq;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ErrorHintUtil;
import com.sytalio.forum.utils.InputValidator;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;

public class RegisterFragment extends GMBaseFragment {

    TextView tv_prize;
    TextView tv_protocol;
    CheckBox cb_agree; // 同意
    EditText et_num;//电话号码
    Button btn_ok;
    TextView tv_error_message;
    /**
     * Binding mode sends a bind request instead of asking for a registration code.
     */
    boolean isBound = false;//是否为绑定
    String replaceMark = "";//替换号码

    /**
     * No arguments are set here, so the fields keep their defaults: register mode and an empty
     * replaceMark.
     */
    public static RegisterFragment newInstance() {
        return new RegisterFragment_();
    }

    public static RegisterFragment newInstance(boolean isBound, String replaceMark) {
        RegisterFragment_ fragment = new RegisterFragment_();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in getBundleData.
        bundle.putBoolean("KEY_BOUND", isBound);
        bundle.putString("KEY_REPLACE_MARK", replaceMark);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void requestPhoneCode(String phone) {
        // 发送请求获取手机验证码
        RegisterPhoneReq request = new RegisterPhoneReq();
        request.phone = phone;
        GMProgressDialogUtil.showProgressDialog(mContext);
        // The number is handed to the callback so the response handler has it without re-reading
        // the field.
        GMNetRequest.getInstance().post(mContext, request, new RequestPhoneCodeCallback(this, phone));
    }
    /**
     * @param num 号码
     * 绑定号码
     */
    private void bindPhone(String num) {
        // 发送绑定号码请求
        BindPhoneReq request = new BindPhoneReq();
        request.phone = num;
        request.replace_mark = replaceMark;
        GMProgressDialogUtil.showProgressDialog(mContext);
        GMNetRequest.getInstance().post(mContext, request, new BindPhoneCallback(this, num));
    }
    /**
     * 点击了确定按钮
     */
    void onSubmitClicked() {
        // Trimming lets surrounding spaces pass the format check. The checks run in order and only
        // the first failure is shown.
        String num = et_num.getText().toString().trim();
        // 检查是否输入合法
        if (StringUtils.isEmpty(num)) {
            ErrorHintUtil.showError(R.string.register_error_num_empty, tv_error_message);// 手机号不能为空
        } else if (!InputValidator.isPhoneNumber(num)) {
            ErrorHintUtil.showError(R.string.register_error_num_error, tv_error_message);// 手机号格式错误
        } else if (!cb_agree.isChecked()) {
            ErrorHintUtil.showError(R.string.register_error_protocol, tv_error_message);// 必须同意协议才能注册
        } else {
            // 检查成功
            if (isBound) {
                //绑定
                bindPhone(num);
            } else {
                //发送请求 ，请求注册的验证码
                requestPhoneCode(num);
            }

        }
    }

    void updateViews() {
        if (isBound) {
            tv_prize.setText(ResUtils.getString(R.string.bound_prize));
        } else {
            tv_prize.setText(ResUtils.getString(R.string.register_success_prize));
        }
        // A non-empty replaceMark switches to the "new number" hint and hides the prize line. For
        // example, with isBound true and a non-empty mark, the bound_prize text is set and then
        // hidden.
        if (StringUtils.isEmpty(replaceMark)){
            et_num.setHint(ResUtils.getString(R.string.register_hint_num));
        }else {
            et_num.setHint(ResUtils.getString(R.string.register_hint_num_new));
            tv_prize.setVisibility(View.GONE);
        }
        // This runs on every view rebind, so the box is re-checked each time the views are set up.
        cb_agree.setChecked(true);//进入注册页面时，默认勾选注册协议
    }

    /**
     * 打开协议
     */
    void openAgreement() {
        WebviewActivity.launch(mContext, getString(R.string.setting_user_agreement),
                "file:///android_asset/user_agreement.html");
    }

    /**
     * 接收上一个页面 传过来的数据
     *
     * @param bundle
     */
    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // getBoolean gives false and getString gives null when a key is absent from the bundle.
        isBound = bundle.getBoolean("KEY_BOUND");
        replaceMark = bundle.getString("KEY_REPLACE_MARK");
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(mContext, et_num);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is shown on resume and hidden in onPause, so it follows the fragment's
        // visibility.
        KeyboardUtils.showKeyboard(mContext, et_num);

        if (et_num != null)
            et_num.requestFocus();
    }

}
