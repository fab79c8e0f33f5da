/*
 * Lets a logged-in user view and edit the receiver name, phone and address for prize delivery.
 * setupViews binds the fields and, only after a login check passes, fetches the saved address to
 * prefill them; a non-empty saved address sets isHaveInfo. The save button calls doSubmit, which
 * copies the trimmed text into a shared request, validates it with check and posts it. On success
 * it shows a "modified" or "added" toast depending on isHaveInfo, then closes. Both requests show
 * a progress dialog that onFinish cancels.
 */
package com.sytalio.forum.ui.setting.set_lotteryaddress;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.setting.AwardAddressReq;
import com.sytalio.forum.entity.setting.LotteryAddressReq;
import com.sytalio.forum.entity.setting.LotteryAddressResp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 领奖地址
 */
public class LotteryAddressActivity extends GMBaseActivity {

    private AbTitleBar mTitlebar;

    private EditText et_lottery_address_name, et_lottery_address_phone,
            et_lottery_address_address;

    /**
     * One request object is reused, and each doSubmit overwrites its three fields before check
     * reads them.
     */
    AwardAddressReq awardAddressReq = new AwardAddressReq();
    /**
     * Hold the trimmed text from the most recent submit.
     */
    public String receiverName, receiverTel, receiverAddress;
    /**
     * Only selects the success toast text; it does not change which request is sent.
     */
    public boolean isHaveInfo = false;//是否已有地址信息

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, LotteryAddressActivity.class);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.lottery_address_layout;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        initTitle();
        initView();
        // When the check fails, getData is skipped and the fields stay empty, but the save button
        // is still wired.
        if (!LoginUtil.checkLogin(this, false))
            return;
        getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stays null until the fetch succeeds.
     */
    LotteryAddressResp lotteryAddressResp;

    private void getData() {
        LotteryAddressReq req = new LotteryAddressReq();
        // The dialog opens before the post is queued; onFinish closes it whether the request
        // succeeds or fails.
        GMProgressDialogUtil.showProgressDialog(this, R.string.please_wait, true);
        GMNetRequest.getInstance().post(this, req,
                new GMApiHandler<LotteryAddressResp>() {

                    @Override
                    public void onGMSuccess(LotteryAddressResp resp) {
                        lotteryAddressResp = resp;
                        // Only the address decides isHaveInfo. A saved name or phone with an empty
                        // address still counts as new.
                        if (GMStrUtil.isValid(resp.address)) {
                            isHaveInfo = true;
                        }
                        et_lottery_address_address.setText(lotteryAddressResp.address);
                        et_lottery_address_name.setText(lotteryAddressResp.receiver);
                        et_lottery_address_phone.setText(lotteryAddressResp.mobile);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        GMProgressDialogUtil.cancelProgressDialog();
                    }
                });
    }

    /**
     * 标题view初始化
     */
    private void initTitle() {
        mTitlebar = (AbTitleBar) findViewById(R.id.atb_lotteryaddress_titlebar);
        mTitlebar.setTitleText(getString(R.string.setting_give_prize_address));
        mTitlebar.setLeftVisible();
        // The save button is the only path to doSubmit.
        mTitlebar.setRightButton(getString(R.string.save)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        doSubmit();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard through the address field's window when the screen loses focus.
        SoftKeyboardUtil.hideInputMethod(this, et_lottery_address_address);
    }

    public void initView() {
        et_lottery_address_name = (EditText) findViewById(R.id.et_lottery_address_name);
        et_lottery_address_phone = (EditText) findViewById(R.id.et_lottery_address_phone);
        et_lottery_address_address = (EditText) findViewById(R.id.et_lottery_address_address);
    }

    public void doSubmit() {
        receiverName = et_lottery_address_name.getText().toString().trim();
        receiverTel = et_lottery_address_phone.getText().toString().trim();
        receiverAddress = et_lottery_address_address.getText().toString().trim();
        // Fields are copied into the request before check, because check validates the request
        // rather than the EditTexts.
        awardAddressReq.mobile = receiverTel;
        awardAddressReq.address = receiverAddress;
        awardAddressReq.receiver = receiverName;
        if (check()) {
            GMNetRequest.getInstance().post(this, awardAddressReq, new GMApiHandler() {
                @Override
                public void onGMSuccess(Object o) {
                    if (isHaveInfo) {
                        GMToastUtil.showToast("修改成功");
                    } else {
                        GMToastUtil.showToast("添加成功");
                    }
                    // The screen closes only on success. On failure the user stays on the form
                    // with the entered text.
                    finish();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // Here the dialog opens in onStart, unlike getData, which opens it before
                    // calling post.
                    GMProgressDialogUtil.showProgressDialog(mContext, R.string.please_wait, true);
                }


                @Override
                public void onFinish() {
                    super.onFinish();
                    GMProgressDialogUtil.cancelProgressDialog();
                }
            });

        }
    }

    /**
     * Fields are tested in order: receiver, mobile, address. Only the first empty one is reported;
     * for example, with both name and phone empty, only the receiver toast appears.
     */
    public boolean check() {
        if (GMStrUtil.isEmpty(awardAddressReq.receiver)) {
            GMToastUtil.showToast("请先添加收货人");
            return false;
        } else if (GMStrUtil.isEmpty(awardAddressReq.mobile)) {
            GMToastUtil.showToast("请先添加手机号");
            return false;
        } else if (GMStrUtil.isEmpty(awardAddressReq.address)) {
            GMToastUtil.showToast("请先添加收货地址");
            return false;
        } else
            return true;
    }


}
