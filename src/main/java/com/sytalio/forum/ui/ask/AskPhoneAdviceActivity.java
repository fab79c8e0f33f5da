/*
 * Screen for asking by phone, either on the already bound number or on a new number verified by
 * SMS code. Getting a code runs getCode, then checkPhoneInput, startCountDown and checkStatus. A
 * status of 2 leads to showCaptcha and then sendSmsCode with the captcha hash and entered text;
 * any other status goes to sendPlainCode. A successful send stores vid, which submit needs
 * whenever the input panel is visible. Any failure along that path calls resetCodeButton so the
 * user can retry. submitReq is one shared request object, and submitText stays disabled while a
 * submission is in flight.
 */
package com.sytalio.forum.ui.ask;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.KeyboardUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.CountTimer;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AWenCheckStatusReq;
import com.sytalio.forum.entity.ask.AWenCheckStatusResp;
import com.sytalio.forum.entity.ask.AWenPhoneCodeReq;
import com.sytalio.forum.entity.ask.AWenPhoneCodeResp;
import com.gm.login.entity.verifycode.CaptchaReq;
import com.gm.login.entity.verifycode.CaptchaResp;
import com.sytalio.forum.entity.ask.QuestionPhoneSubmitReq;
import com.sytalio.forum.entity.ask.QuestionPhoneSubmitResp;
import com.sytalio.forum.ui.ask.views.CaptchaDialog;

public class AskPhoneAdviceActivity
  extends GMBaseActivity
{
  /**
   * Filled from the intent extra before views are bound; showIntro builds the description from it.
   */
  String bindPhone = "";
  Button btnGetCode;
  RelativeLayout btnLayout;
  TextView cancelText;
  CaptchaDialog captchaDialog;
  String code = "";
  EditText codeEditText;
  EditText editPhone;
  LinearLayout inputLayout;
  CountTimer mCountDownTimer;
  TextView possessText;
  String phoneNumber = "";
  TextView reminderText;
  TextView submitText;
  /**
   * Empty until a code send succeeds; submit refuses the new-number path while it is empty.
   */
  String vid = "";
  QuestionPhoneSubmitReq submitReq = new QuestionPhoneSubmitReq();
  AbTitleBar titleBar;
  
  public static void start(Context context, String phone)
  {
    if (LoginUtil.checkLogin(context)) {
      AskPhoneAdviceActivity_.builder(context).bindPhone(phone).start();
    }
  }
  
  /**
   * Toggles the input panel and switches the link's label to match the new state.
   */
  void changePhone()
  {
    // Whether the input panel is visible decides which type submit() sends.
    if (this.inputLayout.getVisibility() == View.VISIBLE)
    {
      this.inputLayout.setVisibility(View.GONE);
      this.possessText.setText("更换新号码");
      return;
    }
    this.inputLayout.setVisibility(View.VISIBLE);
    this.possessText.setText("取消更改");
  }
  
  void getCode()
  {
    // Keyboard is hidden before validation so any error toast is not covered.
    KeyboardUtils.hideKeyboard(this.mContext, this.editPhone);
    if (!checkPhoneInput()) {
      return;
    }
    // Countdown starts before the network check so the button is disabled at once; failures later
    // undo it through resetCodeButton.
    startCountDown();
    checkStatus();
  }
  
  void showIntro()
  {
    this.titleBar.setTitleText(R.string.ask_type_phone);
    this.titleBar.showBack();
    // The bound number is formatted into the description, then located again so only that
    // substring is coloured.
    String str = String.format(ResourceUtils.getString(R.string.ask_doctor_dialog_des), new Object[] { this.bindPhone });
    SpannableString spannable = new SpannableString(str);
    int i = str.indexOf(this.bindPhone);
    int j = this.bindPhone.length();
    // Colours the bound number inside the description. For example, an 11-digit number found at
    // index 10 spans characters 10 to 21.
    spannable.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.main_theme)), i, j + i, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    this.reminderText.setText(spannable);
    this.inputLayout.setVisibility(View.GONE);
    // setFlags replaces all paint flags with underline alone, which is why anti-aliasing is
    // switched back on next.
    this.possessText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    this.possessText.getPaint().setAntiAlias(true);
  }
  
  void submit()
  {
    if (this.inputLayout.getVisibility() == View.VISIBLE)
    {
      // Both checks also store the trimmed phone and code into fields, which the call below passes
      // on.
      if ((!checkPhoneInput()) || (!checkCodeInput())) {
        return;
      }
      if (StringUtils.isEmpty(this.vid))
      {
        ToastUtils.show("请验证手机号");
        return;
      }
      submitQuestion(1, this.code, this.phoneNumber, this.vid);
      return;
    }
    // Panel hidden: type 0 with empty values, so the request relies on the bound number.
    submitQuestion(0, "", "", "");
  }
  
  void close()
  {
    finish();
  }
  
  public void checkStatus()
  {
    new AWenCheckStatusReq().httpData(this.mContext, new HttpCallback()
    {
      public void handleStatus(AWenCheckStatusResp resp)
      {
        // status 2: an image captcha has to be solved before the code is sent
        if (resp.status == 2)
        {
          AskPhoneAdviceActivity.this.showCaptcha();
          return;
        }
        AskPhoneAdviceActivity.this.sendPlainCode();
      }
      
      @Override
      public void onGMFail(ResultModel model)
      {
        // Reset re-enables the code button at once instead of waiting out the 60-second countdown.
        AskPhoneAdviceActivity.this.resetCodeButton();
        ToastUtils.show(R.string.register_error_code_get);
      }
      
      @Override
      public void onGMSuccess(Object result)
      {
        handleStatus((AWenCheckStatusResp)result);
      }
      
      @Override
      public void onNetFail(ResultModel model)
      {
        AskPhoneAdviceActivity.this.resetCodeButton();
        ToastUtils.show(R.string.register_error_code_get);
      }
    });
  }
  
  public void showCaptcha()
  {
    new CaptchaReq().httpData(this.mContext, new HttpCallback()
    {
      public void handleCaptcha(final CaptchaResp resp)
      {
        // The dialog sends the captcha response's hash with the entered text in mode 2, then
        // dismisses itself, and its dismiss listener hides the keyboard.
        AskPhoneAdviceActivity.this.captchaDialog = CaptchaDialog.create(AskPhoneAdviceActivity.this.mContext, resp.url, new CaptchaDialog.OnCaptchaListener()
        {
          @Override
          public void onCaptchaEntered(String captcha)
          {
            AskPhoneAdviceActivity.this.sendSmsCode(resp.hash, captcha, 2);
            AskPhoneAdviceActivity.this.captchaDialog.dismiss();
          }
        });
        AskPhoneAdviceActivity.this.captchaDialog.show();
        AskPhoneAdviceActivity.this.captchaDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
          @Override
          public void onDismiss(DialogInterface dialog)
          {
            KeyboardUtils.hideKeyboard(AskPhoneAdviceActivity.this.mContext, AskPhoneAdviceActivity.this.editPhone);
          }
        });
      }
      
      @Override
      public void onGMFail(ResultModel model)
      {
        AskPhoneAdviceActivity.this.resetCodeButton();
        // Resets the button, then leaves the rest of the failure handling to HttpCallback's
        // default.
        super.onGMFail(model);
      }
      
      @Override
      public void onGMSuccess(Object result)
      {
        handleCaptcha((CaptchaResp)result);
      }
      
      @Override
      public void onNetFail(ResultModel model)
      {
        AskPhoneAdviceActivity.this.resetCodeButton();
        super.onNetFail(model);
      }
    });
  }
  
  public void sendPlainCode()
  {
    // Mode 1 sends only the phone number, with no captcha fields.
    sendSmsCode("", "", 1);
  }
  
  public void sendSmsCode(String hash, String captcha, int mode)
  {
    AWenPhoneCodeReq req = new AWenPhoneCodeReq();
    // Uses the number last stored by checkPhoneInput, not the field's current text.
    req.phone = this.phoneNumber;
    // mode 2 sends the solved captcha along with the request
    if (mode == 2)
    {
      req.captcha = captcha;
      req.hash = hash;
    }
    req.httpData(this.mContext, new HttpCallback()
    {
      public void handleSent(AWenPhoneCodeResp resp)
      {
        // Saved for submitQuestion; a later successful send overwrites it.
        AskPhoneAdviceActivity.this.vid = resp.vid;
        ToastUtils.show(R.string.send_code_tips);
      }
      
      @Override
      public void onGMFail(ResultModel model)
      {
        AskPhoneAdviceActivity.this.resetCodeButton();
        super.onGMFail(model);
      }
      
      @Override
      public void onGMSuccess(Object result)
      {
        handleSent((AWenPhoneCodeResp)result);
      }
      
      @Override
      public void onNetFail(ResultModel model)
      {
        AskPhoneAdviceActivity.this.resetCodeButton();
        super.onNetFail(model);
      }
    });
  }
  
  public boolean checkPhoneInput()
  {
    // Empty input fails first, so LoginUtil.isPhoneNum only ever sees a non-empty string.
    this.phoneNumber = this.editPhone.getText().toString().trim();
    if (StringUtils.isEmpty(this.phoneNumber))
    {
      ToastUtils.show(R.string.register_error_num_empty);
      return false;
    }
    if (!LoginUtil.isPhoneNum(this.phoneNumber))
    {
      ToastUtils.show(R.string.register_error_num_error);
      return false;
    }
    return true;
  }
  
  public boolean checkCodeInput()
  {
    this.code = this.codeEditText.getText().toString().trim();
    if (StringUtils.isEmpty(this.code))
    {
      ToastUtils.show(R.string.register_error_code_empty);
      return false;
    }
    return true;
  }
  
  public void submitQuestion(int type, String code, String phone, String vid)
  {
    // Disabled until onFinish re-enables it, which keeps a second tap from sending a duplicate
    // request.
    this.submitText.setEnabled(false);
    this.submitReq.type = type;
    // type 1 uses a newly entered and verified number
    if (type == 1)
    {
      this.submitReq.code = code;
      this.submitReq.vid = vid;
      this.submitReq.phone = phone;
    }
    this.submitReq.httpData(this.mContext, new HttpCallback()
    {
      public void handleSubmitted(QuestionPhoneSubmitResp resp)
      {
        ToastUtils.show("呼叫请求已处理，请注意接听");
        // The screen closes only on success; on failure it stays open with the button re-enabled.
        AskPhoneAdviceActivity.this.finish();
      }
      
      @Override
      public void onFinish()
      {
        AskPhoneAdviceActivity.this.submitText.setEnabled(true);
      }
      
      @Override
      public void onGMFail(ResultModel model)
      {
        super.onGMFail(model);
      }
      
      @Override
      public void onGMSuccess(Object result)
      {
        handleSubmitted((QuestionPhoneSubmitResp)result);
      }
      
      @Override
      public void onNetFail(ResultModel model)
      {
        super.onNetFail(model);
      }
    });
  }
  
  public void resetCodeButton()
  {
    // Null until the first startCountDown; either way the button ends up enabled with the retry
    // label.
    if (this.mCountDownTimer != null)
    {
      this.mCountDownTimer.cancel();
      this.mCountDownTimer.onFinish();
    }
    this.btnGetCode.setEnabled(true);
    this.btnGetCode.setText("重新获取");
  }
  
  public void startCountDown()
  {
    // 60000 ms in 1000 ms ticks; the label shows whole seconds, e.g. 45300 ms left shows 45.
    this.mCountDownTimer = new CountTimer(60000, 1000);
    this.mCountDownTimer.start();
    this.mCountDownTimer.setTimerListener(new CountTimer.OnTimerListener()
    {
      @Override
      public void onFinish()
      {
        AskPhoneAdviceActivity.this.btnGetCode.setEnabled(true);
        AskPhoneAdviceActivity.this.btnGetCode.setText("重新获取");
      }
      
      @Override
      public void onTick(long millisLeft)
      {
        AskPhoneAdviceActivity.this.btnGetCode.setEnabled(false);
        AskPhoneAdviceActivity.this.btnGetCode.setText("已发送(" + millisLeft / 1000L + ")");
      }
    });
  }
  
  @Override
  protected void onPause()
  {
    // Hides the keyboard before the activity loses focus.
    KeyboardUtils.hideKeyboard(this, this.btnGetCode);
    super.onPause();
  }
}
