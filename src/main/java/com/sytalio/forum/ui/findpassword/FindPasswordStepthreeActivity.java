/*
 * Third step of password recovery. The user types a new password twice, and after local checks it
 * is posted with the key and phone given to start. start puts key and phone into Intent extras,
 * and the FindPasswordStepthreeActivity_ subclass reads them before the views are bound. Only the
 * first failed check is shown in errorView. The post reports to UpdatePasswordCallback.
 */
package com.sytalio.forum.ui.findpassword;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.findpassword.UpdatepasswordReq;
import com.sytalio.forum.utils.ErrorHintUtil;
import com.sytalio.forum.utils.InputValidator;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.views.titlebar.AbTitleBar;

public class FindPasswordStepthreeActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    TextView messageView;

    TextView errorView;

    EditText newPasswordEdit;

    EditText repeatEdit;

    Button confirmButton;

    /**
     * These defaults stay empty if the launching Intent lacks the matching extra.
     */
    String key = "";
    String phone = "";

    public static void start(Context context, String key, String phone) {
        // setPhone and setKey write the extras that the subclass reads back under the mPhone and
        // mKey keys.
        FindPasswordStepthreeActivity_.builder(context).setPhone(phone).setKey(key).start();
    }

    void initViews() {
        confirmButton.setText(ResUtil.getString(R.string.login_btn_next));
        InputValidator.setTitle(titleBar,ResUtil.getString(R.string.find_password));
    }

    void onConfirmClicked() {
        verifyAndSubmit();
    }

    private void verifyAndSubmit() {

        // Unlike the earlier steps, the passwords are not trimmed, so spaces count in both the
        // format check and the comparison.
        String password = newPasswordEdit.getText().toString();
        String repassword = repeatEdit.getText().toString();

        // Only the first entry is checked against isValidPassword. The second only has to equal
        // it, so both are tested before the request is posted.
        if (StringUtil.isEmpty(password) || StringUtil.isEmpty(repassword)) {
            ErrorHintUtil.showError(R.string.register_error_pwd_empty, errorView);
        } else if (!InputValidator.isValidPassword(password)) {
            ErrorHintUtil.showError(R.string.register_error_pwd, errorView);
        } else if (!repassword.equals(password)) {
            ErrorHintUtil.showError(R.string.register_error_pwd_inconsistent, errorView);
        } else {

            submitNewPassword(password, repassword);
        }

    }

    private void submitNewPassword(String password, String repassword) {

        // The dialog is shown before the request is built and posted.
        GMProgressDialogUtil.showProgressDialog(mContext);

        UpdatepasswordReq req = new UpdatepasswordReq();
        req.key = key;
        req.phone = phone;
        req.password = password;
        req.repassword = repassword;
        GMNetRequest.getInstance().post(mContext, req, new UpdatePasswordCallback(this));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused.
        KeyboardUtil.hideSoftInput(mContext,newPasswordEdit);
    }

}
