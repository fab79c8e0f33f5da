/*
 * Abstract bottom-sheet payment screen offering WeChat and Alipay. A tap on a payment row calls
 * commit, which asks the subclass's buildReq for a server request and posts it. On success, commit
 * hands the returned order data to the matching payment SDK. SDK results land in onPaySuccess or
 * onPayCancel, which subclasses can override, while errors are shown as toasts. The cancel text
 * and the back key both open a confirmation dialog, and only its onCancelClick path finishes the
 * activity.
 */
package com.sytalio.forum.views.activity;

import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.alipay.constant.PayResult;
import com.gm.alipay.utils.AliPayUtils;
import com.gm.alipay.utils.IAlipayListener;
import com.gm.alipay.utils.OrderInfoModel;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.wx.AWXpayListener;
import com.gm.wx.WXPayUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.order.AliPaymentResp;
import com.sytalio.forum.entity.order.WXPaymentResp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.net.URLDecoder;

public abstract class BasePayActivity extends GMBaseActivity {
    /**
     * Pay-type strings passed to buildReq; commit dispatches only PAY_WEIXIN and PAY_ALI.
     */
    public final static String PAY_WEIXIN = "wxpaylingdang";    // 微信玲铛支付
    public final static String PAY_WEIXIN_OA = "wxpay";         //微信服务号支付
    public final static String PAY_ALI = "alipaydirect";        // 支付宝直接到商户收款

    // 支付界面的请求码和结果码
    public final static int REQ_CODE = 901;
    public final static int RESULT_CODE = 902;

    protected LinearLayout ll_wx_pay;
    protected LinearLayout ll_ali_pay;
    protected TextView tv_cancel;

    @Override
    protected void setupViews() {
        setSwipeBackEnable(false);
        super.setupViews();

        ll_wx_pay = (LinearLayout) v(R.id.ll_wx_pay);
        ll_ali_pay = (LinearLayout) v(R.id.ll_ali_pay);
        tv_cancel = (TextView) v(R.id.tv_cancel);

        ll_wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                commit(PAY_WEIXIN);
            }
        });

        ll_ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                commit(PAY_ALI);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cancel();
            }
        });


        // Widens the window to the full display width and docks it at the bottom, so the layout
        // shows as a bottom sheet.
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 取消支付
     */
    public void cancel() {
        // onSureClick does nothing and leaves the screen open; only onCancelClick calls finish.
        GMAlertDialogUtil.showAlertDialog(this, "确定要取消支付吗？", "是", "否", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });
    }

    /**
     * 开始支付
     *
     * @param payType
     */
    public void commit(String payType) {
        // The request is built before the type is checked, so any other type, including
        // PAY_WEIXIN_OA, builds a request but posts nothing.
        AbsGMRequest req = buildReq(payType);
        if (PAY_WEIXIN.equals(payType)) {
            wxReq(req);
        } else if (PAY_ALI.equals(payType)) {
            aliReq(req);
        }
    }

    /**
     * 创建请求
     *
     * @param payType
     * @return
     */
    public abstract AbsGMRequest buildReq(String payType);

    /**
     * 微信请求
     *
     * @param req
     */
    public void wxReq(final AbsGMRequest req) {
        // Expects a WXPaymentResp; a failure shows the server message as a toast, or a fixed text
        // when that message is empty.
        GMNetRequest.getInstance().post(this, req, new GMApiHandler<WXPaymentResp>() {
            @Override
            public void onGMSuccess(WXPaymentResp response) {
                wxPay(response);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                if (StringUtils.isEmpty(resultModel.message)) {
                    GMToastUtil.showToast("获取支付信息失败!");
                } else {
                    GMToastUtil.showToast(resultModel.message);
                }
            }
        });
    }

    /**
     * 支付宝请求
     *
     * @param req
     */
    public void aliReq(final AbsGMRequest req) {
        GMNetRequest.getInstance().post(this, req, new GMApiHandler<AliPaymentResp>() {
            @Override
            public void onGMSuccess(AliPaymentResp response) {
                OrderInfoModel infoModel = new OrderInfoModel();
                // pay_info is URL-decoded before going to the SDK, while sign and sign_type are
                // passed through unchanged.
                infoModel.pay_info = URLDecoder.decode(response.pay_info);
                infoModel.sign = response.sign;
                infoModel.sign_type = response.sign_type;
                aliPay(infoModel);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                if (StringUtils.isEmpty(resultModel.message)) {
                    GMToastUtil.showToast("获取支付信息失败!");
                } else {
                    GMToastUtil.showToast(resultModel.message);
                }
            }
        });
    }

    /**
     * 微信支付
     *
     * @param response
     */
    public void wxPay(WXPaymentResp response) {
        // Converts the response with parse2WXPayReq and launches the WeChat SDK; an error shows
        // the SDK's errStr, and a cancel goes to onPayCancel.
        WXPayUtils.getInstance().pay(mContext, response.parse2WXPayReq(), new AWXpayListener() {
            @Override
            public void onSucccessPay(BaseResp baseResp) {
                onPaySuccess();
            }

            @Override
            public void onErrorPay(BaseResp baseResp) {
                GMToastUtil.showToast(baseResp.errStr);
            }

            @Override
            public void onCanclePay(BaseResp baseResp) {
                onPayCancel();
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param orderInfoModel
     */
    public void aliPay(OrderInfoModel orderInfoModel) {
        AliPayUtils.getInstance().pay(BasePayActivity.this, orderInfoModel, new IAlipayListener() {
            @Override
            public void paySuccess(PayResult result, OrderInfoModel infoModel) {
                onPaySuccess();
            }

            @Override
            public void payWaitConfirm(PayResult result, OrderInfoModel infoModel) {

            }

            @Override
            public void payFail(PayResult result, OrderInfoModel infoModel) {
                // A result status of exactly "6001" is routed to onPayCancel; any other failure
                // shows the result memo as a toast.
                if (result.getResultStatus().equals("6001")) {
                    onPayCancel();
                } else {
                    GMToastUtil.showToast(result.getMemo());
                }
            }
        });
    }

    /**
     * 支付成功
     */
    public void onPaySuccess() {
        // Both result hooks are public and non-final, so subclasses can replace these default
        // toasts.
        GMToastUtil.showToast("支付成功");
    }

    /**
     * 取消支付
     */
    public void onPayCancel() {
        GMToastUtil.showToast("取消支付");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key's down event and shows the cancel confirmation instead, so back
        // alone never leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getRootViewId() {
        // This layout must contain ll_wx_pay, ll_ali_pay and tv_cancel, which setupViews looks up
        // and uses at once.
        return R.layout.activity_ask_pay;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the screen resumes, passing tv_cancel as the view for
        // the input-method call.
        SoftKeyboardUtil.hideInputMethod(mContext, tv_cancel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls destory on the shared AliPayUtils instance after the base teardown.
        AliPayUtils.getInstance().destory();
    }
}
