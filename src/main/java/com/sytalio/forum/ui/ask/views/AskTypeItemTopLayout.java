/*
 * Top block of an ask-type item. setAskType stores the type and switches the doctor section and
 * the description texts. The action methods open the ask, phone-advice or expert-list screens, and
 * askQuestion and askByPhone act only after LoginUtil.checkLogin passes. setPhone keeps a masked
 * number in phoneBuilder, which askByPhone falls back to when the fetched account has no phone.
 * The view fields are not assigned here: instances come from AskTypeItemTopLayout_.build through
 * create, and setAskType needs those fields bound.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.TextUtil;
import com.gm.lib.utils.ToastUtils;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.ask.AskExpertListActivity;
import com.sytalio.forum.ui.ask.AskPhoneAdviceActivity;
import com.sytalio.forum.ui.ask.edit.EditFreeAskActivity;
import com.sytalio.forum.ui.user.util.UserInfoAPI;

/**
 * 问答提问 Item的顶部控件
 */
public class AskTypeItemTopLayout extends LinearLayout {

    Context context;

    LinearLayout doctorLayout, headerLayout, footerLayout;

    TextView descText, expertDesc;


    public static AskTypeItemTopLayout create(Context context) {
        return AskTypeItemTopLayout_.build(context);
    }

    public AskTypeItemTopLayout(Context context) {
        this(context, null);
    }

    public AskTypeItemTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AskTypeItemTopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public StringBuilder phoneBuilder = new StringBuilder();

    /**
     * The last value passed to setAskType, which is 0 until then. openExpertList forwards it.
     */
    public int askType;

    /**
     * 设置问题的类型
     */
    public void setAskType(int askType) {
        this.askType = askType;
        // Types 2 to 4 share one layout. Any other value still stores askType but changes no view.
        switch (askType) {
            case 1:
                showDoctorLayout();
                break;
            case 2:
                showOtherLayout();
                break;
            case 3:
                showOtherLayout();
                break;
            case 4:
                showOtherLayout();
                break;
        }
    }

    public void showDoctorLayout() {
        doctorLayout.setVisibility(VISIBLE);
        descText.setText(R.string.ask_type_doctor_image_and_text_des);
    }

    public void showOtherLayout() {
        // 其他
        doctorLayout.setVisibility(GONE);
        // Only this branch sets expertDesc; showDoctorLayout leaves it unchanged.
        descText.setText(R.string.ask_type_other_image_and_text_des);
        expertDesc.setText(R.string.ask_type_expert_des1);
    }

    /**
     * 提问
     */
    public void askQuestion() {
        if (LoginUtil.checkLogin(context)) {
            EditFreeAskActivity.launch(context);
        }
    }

    /**
     * 电话提问
     */
    public void askByPhone() {
        if (LoginUtil.checkLogin(context)) {
            // The account is fetched on every tap, so the phone check uses the server's current
            // data.
            UserInfoAPI.getUserInfo(context, new UserInfoAPI.IOnGetUserInfo() {
                @Override
                public void onSuccess(UserDetailInfoResp data) {
                    if (data.isHavePhone()) {
                        //打开电话咨询页面
                        AskPhoneAdviceActivity.start(context, data.phone);
                    } else {
                        // The fallback order is the account's own phone, then the masked number
                        // from setPhone, then the bind-phone screen.
                        if (!TextUtil.isEmpty(phoneBuilder.toString())) {
                            //打开电话咨询页面
                            AskPhoneAdviceActivity.start(context, phoneBuilder.toString());
                        } else {
                            BindPhoneActivity.bindPhone(context);
                        }
                    }
                }

                @Override
                public void onFail() {
                    ToastUtils.show("获取信息失败，请重试！");
                }
            });
        }
    }

    /**
     * 查看在线咨询专家列表
     */
    public void openExpertList() {
        AskExpertListActivity.launch(context, askType);
    }

    /**
     * 设置电话，中间四位以*显示
     */
    public void setPhone(String phoneNumber) {
        // A number that LoginUtil.isPhoneNum rejects leaves the builder untouched. For 12345678901
        // it keeps the first length minus 8 characters (123), appends four stars and then the last
        // four digits, which gives 123****8901.
        if (LoginUtil.isPhoneNum(phoneNumber)) {
            phoneBuilder.append(phoneNumber.substring(0, phoneNumber.length() - 8));
            phoneBuilder.append("****");
            phoneBuilder.append(phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
        }
    }

}
