/*
 * Screen that shows the phone number passed in the intent, highlighted inside the bound_phone
 * text, with a change button. Pressing the button shows a progress dialog and posts a
 * ReplacesmsReq with no fields set. The response goes to ReplaceSmsHandler, which is given this
 * activity.
 */
package com.sytalio.forum.ui.setting.set_phonebound;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.setting.ReplacesmsReq;
import com.sytalio.forum.utils.InputValidator;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.views.titlebar.AbTitleBar;

public class PhoneBoundActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    TextView boundPhoneText;

    Button changeButton;

    String phone = "";

    public static void start(Context context, String phone) {
        PhoneBoundActivity_.builder(context)
                .phone(phone)
                .start();
    }

    void initViews() {
        InputValidator.setTitle(titleBar, ResUtil.getString(R.string.setting_phone));
        showPhone();
    }

    void onChangeClicked() {
        sendReplaceSms();
    }

    /**
     * No input is checked before posting, and every press of the change button sends a new
     * request.
     */
    private void sendReplaceSms() {
        GMProgressDialogUtil.showProgressDialog(mContext);

        ReplacesmsReq req = new ReplacesmsReq();

        GMNetRequest.getInstance().post(mContext, req, new ReplaceSmsHandler(this));
    }

    private void showPhone() {
        String message = String.format(ResUtil.getString(R.string.bound_phone), phone);
        SpannableString spanString = new SpannableString(message);
        // The colored span runs from the first match of the phone for phone.length() characters.
        // For example, a match at index 5 with an 11-digit number covers 5 to 16.
        int start = message.indexOf(phone);
        spanString.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.login_orange)), start, start + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        boundPhoneText.setText(spanString);
    }
}
