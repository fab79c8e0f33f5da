/*
 * Pays for a submitted order. Once the views are bound, a loading cover is shown, the selectable
 * payment methods are built, and three independent requests load the order, the account balance
 * and whether a pay password exists; they may answer in any order. A zero-price order is settled
 * automatically. Otherwise btn_pay checks the input, can spend the balance first with the typed
 * password, and then sends any remainder through Alipay or WeChat. orderPaySuccess routes the user
 * onward, and onDestroy posts an order-status event chosen by isPaySuccess, so the EventBus
 * registration in onCreate must be matched by the unregister there.
 */
package com.sytalio.forum.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.alipay.constant.PayResult;
import com.gm.alipay.utils.AliPayUtils;
import com.gm.alipay.utils.IAlipayListener;
import com.gm.alipay.utils.OrderInfoModel;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.entity.pay.IsBindPhoneReq;
import com.gm.login.entity.pay.IsBindPhoneResp;
import com.gm.login.entity.pay.IssetPayPwdReq;
import com.gm.login.entity.pay.IssetPayPwdResp;
import com.gm.login.event.PayPwdEvent;
import com.gm.login.ui.pay.ForgetPayPwdActivity;
import com.gm.login.ui.pay.ForgetPayPwdNotBindActivity;
import com.gm.login.ui.pay.SettingPayPwdActivity;
import com.gm.share.WXSdk;
import com.gm.wx.AWXpayListener;
import com.gm.wx.WXPayUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.order.AliPaymentResp;
import com.sytalio.forum.entity.order.MyAccountReq;
import com.sytalio.forum.entity.order.MyAccountResp;
import com.sytalio.forum.entity.order.PayMethodModel;
import com.sytalio.forum.entity.order.PayOrderReq;
import com.sytalio.forum.entity.order.PayOrderResp;
import com.sytalio.forum.entity.order.PaymentReq;
import com.sytalio.forum.entity.order.PayzeroReq;
import com.sytalio.forum.entity.order.UseBalanceReq;
import com.sytalio.forum.entity.order.WXPaymentResp;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.OrderStatusUpdateEvent;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.user.util.UserInfoAPI;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.PayMethodView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 订单提交成功
 */
@EActivity(R.layout.order_submit_success_activity)
public class OrderSubmitSuccessActivity extends GMBaseActivity {

    /**
     * Order id used by every request here; on the group-buy path it is also converted to an int,
     * and it is posted in the status event from onDestroy.
     */
    @Extra
    public String mOrderId;

    @Extra
    public int typeFrom;
    /**
     * Selects the branch in orderPaySuccess: 1 and 2 have their own routes, and any other value (0
     * when the extra is not passed) takes the default route.
     */
    @Extra
    public int serviceInt;

    // 拼团
    @Extra
    public String grouponNum;

    public static final String KEY_ID = "key_id";
    /**
     * Result code checked by the balance and Alipay failure handlers so they show the stock toast
     * instead of the default failure handling.
     */
    public static final int STOCK_NOT_ENOUGH = 22506;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_H5 = 1;

    /**
     * Null until httpGetOrder succeeds; btn_pay refuses to pay while it is null, and the balance
     * handler and the default success route read it.
     */
    PayOrderResp payOrderResp;


    @ViewById
    TextView tv_order_no, tv_order_time, tv_order_money, tv_gm_money_available;
    @ViewById
    TextView tv_set_password, tv_forget_password;
    @ViewById
    EditText et_gm_money_password;
    @ViewById
    PayMethodView ll_pay_method_view;
    @ViewById
    AbTitleBar title_bar;
    @ViewById
    LinearLayout ll_pay_sytalio;

    /**
     * Covers the screen from initViews until the order request resolves; a failed order load
     * leaves it in an empty or no-network state.
     */
    LoadingPopView loadingPopView;
    final String moneySymbol = ResUtil.getString(R.string.money_symbol);
    /**
     * Stays 0 unless the balance request returns a positive amount; btn_pay and httpUseGMMoney
     * compare it with the order's pay price.
     */
    private float mGMLeftMoney;
    /**
     * Set only on the default route of orderPaySuccess; onDestroy uses it to choose which status
     * event to post.
     */
    private boolean isPaySuccess;

    public static void launch(Context context, String orderId, int typeFrom) {
        if (ActivityOnlyOneUtil.isOne()) {
            OrderSubmitSuccessActivity_.intent(context).mOrderId(orderId).typeFrom(typeFrom).start();
        }
    }

    public static void launch(Context context, String orderId, int typeFrom,int serviceInt) {
        if (ActivityOnlyOneUtil.isOne()) {
            OrderSubmitSuccessActivity_.intent(context).mOrderId(orderId).typeFrom(typeFrom).serviceInt(serviceInt).start();
        }
    }

    /**
     * Overload for group-buy orders; grouponNum is needed only when serviceInt is 2.
     */
    public static void launch(Context context, String orderId, int typeFrom,int serviceInt,String grouponNum) {
        if (ActivityOnlyOneUtil.isOne()) {
            OrderSubmitSuccessActivity_.intent(context)
                    .mOrderId(orderId)
                    .typeFrom(typeFrom)
                    .serviceInt(serviceInt)
                    .grouponNum(grouponNum).start();
        }
    }

    /**
     * Uses TYPE_DEFAULT for typeFrom and leaves serviceInt at 0, so payment success takes the
     * default route.
     */
    public static void launch(Context context, String orderId) {
        launch(context, orderId, TYPE_DEFAULT);
    }

    /**
     * The key stored here is what PayMethodView.getCheckedKey returns later, and httpPayment
     * dispatches on it.
     */
    private PayMethodModel getPayMethodModel(String key, int iconId, int nameId) {
        PayMethodModel model = new PayMethodModel();
        model.key = key;
        model.imgRes = iconId;
        model.textRes = nameId;
        return model;
    }

    /**
     * WeChat is offered only when the app is installed and its supported API level is at least the
     * SDK's own level.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI api = WXSdk.getInstence().wxAPI;

        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return sIsWXAppInstalledAndSupported;
    }

    @AfterViews
    void initViews() {
        title_bar.setTitleText(R.string.pay_title);
        title_bar.setLeftVisible();

        loadingPopView = new LoadingPopView(mContext);
        // The loading cover stays up until httpGetOrder (and, for a zero price, httpPayZero)
        // resolves.
        loadingPopView.showPop(title_bar);

        ArrayList<PayMethodModel> dataList = new ArrayList<>();
        // WeChat is listed first when available; Alipay is always listed.
        if (isWXAppInstalledAndSupported()) {
            dataList.add(getPayMethodModel("wxpaylingdang", R.drawable.ic_wx_pay, R.string.pay_weixin));
        }
        dataList.add(getPayMethodModel("alipaydirect", R.drawable.ic_ali_pay, R.string.pay_ali));
        ll_pay_method_view.setData(dataList);

        // The three requests run concurrently, so the balance row and password links can appear
        // before or after the order details.
        httpGetOrder(mOrderId);
        httpMyAccountMoneyLeft();
        httpIsPayPwdSet();
    }

    private void httpGetOrder(String mOrderId) {
        PayOrderReq req = new PayOrderReq();
        req.id = mOrderId;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<PayOrderResp>() {
            @Override
            public void onGMSuccess(PayOrderResp resp) {
                payOrderResp = resp;

                tv_order_no.setText(payOrderResp.order_id);
                tv_order_time.setText(payOrderResp.getCreateTime());
                tv_order_money.setText(moneySymbol + MoneyUtil.getFormatMoney(payOrderResp.getPayPrice()));

                // A pay price of exactly 0 is paid through httpPayZero with no user action; the
                // cover stays up until that request ends.
                if (payOrderResp.getPayPrice() == 0) {
                    httpPayZero(payOrderResp.order_id);
                } else {
                    loadingPopView.gone();
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // On failure the cover remains in an empty state, so the pay form is never exposed
                // without order data.
                loadingPopView.loadEmpty();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadingPopView.loadNoNet();
            }
        });
    }

    /**
     * Settles a zero-price order; success hides the cover and runs the normal success route.
     */
    private void httpPayZero(String order_id) {
        PayzeroReq req = new PayzeroReq();
        req.order_id = order_id;
        req.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {
                loadingPopView.gone();
                orderPaySuccess();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                loadingPopView.loadEmpty();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadingPopView.loadNoNet();
            }
        });
    }


    /**
     * http:get my account money left
     */
    private void httpMyAccountMoneyLeft() {
        MyAccountReq req = new MyAccountReq();
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<MyAccountResp>() {
            @Override
            public void onGMSuccess(MyAccountResp resp) {
                // Only a positive balance shows the balance row. For example, money 0 hides the
                // row and leaves mGMLeftMoney at 0, so btn_pay then requires a payment method.
                if (resp.money > 0) {
                    mGMLeftMoney = resp.money;
                    ll_pay_sytalio.setVisibility(View.VISIBLE);
                    // The balance is shown as the raw float after the symbol, for example 12.5,
                    // without MoneyUtil formatting.
                    tv_gm_money_available.setText(moneySymbol + mGMLeftMoney);
                } else {
                    ll_pay_sytalio.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * http:check is password exists
     */
    private void httpIsPayPwdSet() {
        new IssetPayPwdReq().httpData(mContext, new GMApiHandler<IssetPayPwdResp>() {
            @Override
            public void onGMSuccess(IssetPayPwdResp resp) {
                // Exactly one link is shown: "set" when no password exists, "forget" when one
                // does.
                if (!resp.isSet()) {
                    tv_set_password.setVisibility(View.VISIBLE);
                    tv_forget_password.setVisibility(View.GONE);
                } else {
                    tv_set_password.setVisibility(View.GONE);
                    tv_forget_password.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }
        });
    }

    /**
     * Spends the balance using the typed password. On success it compares the balance with the
     * price: balance 30 and price 50 chains to httpPayment(1) for the remainder, with the progress
     * dialog still open until that handler's onFinish; balance 50 and price 50 finishes directly.
     */
    private void httpUseGMMoney() {
        UseBalanceReq req = new UseBalanceReq();
        req.password = getGMPassword();
        req.order_id = mOrderId;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {
                // 如果余额可以支付，不需要再进行其它支付方式,否则进行其它支付
                if (mGMLeftMoney < payOrderResp.getPayPrice()) {
                    httpPayment(1);
                } else {
                    GMProgressDialogUtil.cancelProgressDialog();
                    orderPaySuccess();
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // The dialog is closed before the failure is reported, so the user can retry.
                GMProgressDialogUtil.cancelProgressDialog();
                switch (resultModel.code) {
                    case STOCK_NOT_ENOUGH:
                        GMToastUtil.showToast(R.string.stock_not_enough);
                        break;
                    default:
                        super.onGMFail(resultModel);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * over goes into the request: 0 when btn_pay pays without the balance, 1 after a balance
     * deduction. The request is routed to Alipay or WeChat by the checked method key.
     */
    private void httpPayment(int over) {
        String paymentMethod = ll_pay_method_view.getCheckedKey();

        PaymentReq req = new PaymentReq();
        req.order_id = mOrderId;
        req.pay_method = paymentMethod;
        req.over = over;

        if ("alipaydirect".equals(paymentMethod)) {
            AliPayment(req);
        } else if ("wxpaylingdang".equals(paymentMethod)) {
            WXPayment(req);
        }
    }

    /**
     * Gets WeChat pay parameters from the server and converts them with parse2WXPayReq. Only the
     * success callback completes the order; errors and cancellations are only logged, so the user
     * stays on this screen and can pay again.
     */
    private void WXPayment(PaymentReq payRequest) {
        GMNetRequest.getInstance().post(mContext, payRequest, new GMApiHandler<WXPaymentResp>() {
            @Override
            public void onFinish() {//取消GMProgressDialog
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMSuccess(WXPaymentResp resp) {
                WXPayUtils.getInstance().pay(OrderSubmitSuccessActivity.this, resp.parse2WXPayReq(), new AWXpayListener() {
                    @Override
                    public void onSucccessPay(BaseResp baseResp) {
                        LogUtil.d("paySuccess %s", "WX  paySuccess");
                        orderPaySuccess();
                    }

                    @Override
                    public void onErrorPay(BaseResp baseResp) {
                        LogUtil.d("WXErrorPay_errCode %s", baseResp.errCode);
                    }

                    @Override
                    public void onCanclePay(BaseResp baseResp) {
                        LogUtil.d("WXCanclePay %s", " WXCanclePay");
                    }


                });
            }
        });
    }

    /**
     * Gets signed Alipay order data from the server; pay_info is URL-decoded with the
     * single-argument URLDecoder.decode, which uses the platform default charset, before it is
     * passed with sign and sign_type to AliPayUtils.
     */
    private void AliPayment(PaymentReq payRequest) {
        GMNetRequest.getInstance().post(mContext, payRequest, new GMApiHandler<AliPaymentResp>() {
            @Override
            public void onGMSuccess(AliPaymentResp payRequestResult) {
                // 构造支付订单参数信息
                OrderInfoModel orderInfo = new OrderInfoModel();
                orderInfo.pay_info = URLDecoder.decode(payRequestResult.pay_info);
                orderInfo.sign = payRequestResult.sign;
                orderInfo.sign_type = payRequestResult.sign_type;

                AliPayUtils.getInstance().pay(OrderSubmitSuccessActivity.this, orderInfo, new IAlipayListener() {
                    @Override
                    public void paySuccess(PayResult payResult, OrderInfoModel orderInfo) {
                        LogUtil.d("paySuccess %s", payResult.toString());
                        orderPaySuccess();
                    }

                    // Failure and wait-confirm results are only logged and do not mark the order
                    // paid.
                    @Override
                    public void payFail(PayResult payResult, OrderInfoModel orderInfo) {
                        LogUtil.d("payFail %s", payResult.toString());
                    }

                    @Override
                    public void payWaitConfirm(PayResult payResult,
                                               OrderInfoModel orderInfo) {
                        LogUtil.d("payWaitConfirm %s", payResult.toString());
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Same stock handling as the balance request, so an out-of-stock order gets the
                // same toast on either path.
                switch (resultModel.code) {
                    case STOCK_NOT_ENOUGH:
                        GMToastUtil.showToast(R.string.stock_not_enough);
                        break;
                    default:
                        super.onGMFail(resultModel);
                }
            }

            @Override
            public void onFinish() {//取消GMProgressDialog
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * Final step of every payment path. serviceInt 1 notifies the Flutter side through a method
     * channel, and 2 opens the group-buy detail route; both close the screen without setting
     * isPaySuccess. Any other value sets the flag and opens PaySuccessActivity with the loaded
     * order.
     */
    private void orderPaySuccess() {
        if (serviceInt == 1) {
            new flutter_activity().methodChannelGetOrderPaySuccess(10000);
            finish();
            return;
        }
        // 拼团
        if (serviceInt == 2) {
            // Builds the route's JSON from the order id converted to an int, the group-buy number
            // and a fixed argument.
            String jsonObjStr = GoodsDetailsActivity.getAssembleJsonObject(FormatUtil.str2Int(mOrderId), grouponNum, 8);
            flutter_activity.launch(mContext, "/mall_assemble_detail", jsonObjStr);
            finish();
            return;
        }
        isPaySuccess = true;
        PaySuccessActivity.launch(mContext, payOrderResp);
        finish();
    }

    /**
     * Called by EventBus through the onEvent naming convention once a pay password has been set
     * elsewhere; it swaps the visible link as the password check would.
     */
    public void onEvent(PayPwdEvent.Success event) {
        // 完成时，把两个按钮交换显示。
        tv_set_password.setVisibility(View.GONE);
        tv_forget_password.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive password events; it is undone first thing in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Null check, because the cover is only created in initViews.
        if (loadingPopView != null) {
            loadingPopView.gone();
        }
        super.onDestroy();
        // Posted after super.onDestroy, so listeners learn whether this screen ended through the
        // default success route or any other way, including back navigation.
        if (isPaySuccess){
            EventBus.getDefault().post(new OrderStatusUpdateEvent(2,mOrderId));
        }else {
            EventBus.getDefault().post(new OrderStatusUpdateEvent(20,mOrderId));
        }
    }

    /**
     * Checks before paying. If the balance is below the price (e.g. 0 vs 50), a method must be
     * chosen even with a password typed, since a remainder will be left. If the balance is above
     * the price, a password or a method is needed. If they are equal, there is no check. With a
     * password typed, the balance is spent first; otherwise the chosen method is used directly.
     */
    @Click
    void btn_pay() {
        if (payOrderResp != null) {
            /**
             * 如果币不够,必须使用其他方式支付。
             * 如果使用币的不够的金额，必须使用其他支付方式
             */
            if (mGMLeftMoney < payOrderResp.getPayPrice()) {
                if (StringUtils.isEmpty(ll_pay_method_view.getCheckedKey())) {
                    GMToastUtil.showToast(R.string.prompt_choose_payment_because_you_poor);
                    return;
                }

            } else if (mGMLeftMoney > payOrderResp.getPayPrice()) {
                if (!isUsedGMLeft() && StringUtils.isEmpty(ll_pay_method_view.getCheckedKey())) {
                    GMToastUtil.showToast(R.string.prompt_choose_payment);
                    return;
                }
            }

            // The dialog opened here is closed by whichever handler ends the chain.
            GMProgressDialogUtil.showProgressDialog(mContext);
            // 填了支付密码就先用余额支付，否则直接处理支付
            if (isUsedGMLeft()) {
                httpUseGMMoney();
            } else {
                httpPayment(0);
            }
        } else {
            GMToastUtil.showToast(R.string.error_order_pay);
        }
    }

    /**
     * The trimmed password field; a non-empty value is what opts the user into spending the
     * balance.
     */
    private String getGMPassword() {
        return et_gm_money_password.getText().toString().trim();
    }

    private boolean isUsedGMLeft() {
        return !StringUtils.isEmpty(getGMPassword());
    }

    @Click
    void tv_set_password() {
        SettingPayPwdActivity.launch(mContext);
    }

    /**
     * Loads the user profile, then asks whether a phone is bound. A bound phone opens the reset
     * screen with the profile's phone and a fixed "86" argument; otherwise the not-bound reset
     * screen opens. Every branch closes the dialog opened here.
     */
    @Click
    void tv_forget_password() {
        GMProgressDialogUtil.showProgressDialog(this);
        UserInfoAPI.getUserInfo(mContext, new UserInfoAPI.IOnGetUserInfo() {
            @Override
            public void onSuccess(final UserDetailInfoResp userInfo) {

                IsBindPhoneReq isBindPhoneReq = new IsBindPhoneReq();
                isBindPhoneReq.httpData(mContext, new GMApiHandler<IsBindPhoneResp>() {
                    @Override
                    public void onGMSuccess(IsBindPhoneResp result) {

                        GMProgressDialogUtil.cancelProgressDialog();
                        if (result.isBind()) {
                            ForgetPayPwdActivity.launch(mContext, userInfo.phone, "86");
                        } else {
                            // 未绑定手机跳转
                            ForgetPayPwdNotBindActivity.launch(mContext);
                        }
                    }

                    @Override
                    public void onNetFail(ResultModel resultModel) {
                        super.onNetFail(resultModel);
                        GMProgressDialogUtil.cancelProgressDialog();
                    }

                    @Override
                    public void onGMFail(ResultModel resultModel) {
                        super.onGMFail(resultModel);
                        GMProgressDialogUtil.cancelProgressDialog();
                    }
                });
            }

            @Override
            public void onFail() {
                // A failure to load the profile ends the flow before the bind check runs.
                GMToastUtil.showToast("获取数据失败！");
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }
}
