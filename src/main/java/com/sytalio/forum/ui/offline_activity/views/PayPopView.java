/*
 * Bottom dialog that lets the user pay an offline-activity order with WeChat Pay or Alipay. It has
 * two modes: after initOrderInfo it pays that existing order directly; otherwise commit first
 * creates an order from the activity id and joiners set by initJoinerInfo, then pays it. Payment
 * is a request for payment parameters followed by the matching SDK call. Every SDK outcome ends in
 * dealOrderPayResult, which opens the order list and posts an EventBus event chosen by
 * isPaySuccess. mOrderId and isPaySuccess are shared between the request callbacks and that final
 * step.
 */
package com.sytalio.forum.ui.offline_activity.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.alipay.constant.PayResult;
import com.gm.alipay.utils.AliPayUtils;
import com.gm.alipay.utils.IAlipayListener;
import com.gm.alipay.utils.OrderInfoModel;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.share.WXSdk;
import com.gm.wx.AWXpayListener;
import com.gm.wx.WXPayUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.offline_activity.JoinPeopleModel;
import com.sytalio.forum.entity.offline_activity.JoinPetModel;
import com.sytalio.forum.entity.offline_activity.OfflineActivityOrderReq;
import com.sytalio.forum.entity.offline_activity.OfflineActivityPayReq;
import com.sytalio.forum.entity.order.AliPaymentResp;
import com.sytalio.forum.entity.order.PayOrderResp;
import com.sytalio.forum.entity.order.WXPaymentResp;
import com.sytalio.forum.event.OfflineActivityOrderEvent;
import com.sytalio.forum.event.OrderStatusUpdateEvent;
import com.sytalio.forum.ui.offline_activity.OfflineActivitiesOrderListActivity;
import com.sytalio.forum.views.BaseBottomUpDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;

public class PayPopView extends BaseBottomUpDialog implements View.OnClickListener {

    /**
     * The activity id used when a new order is created; only initJoinerInfo sets it.
     */
    int id;

    ArrayList<JoinPeopleModel> peopleList = new ArrayList<>();
    ArrayList<JoinPetModel> petList = new ArrayList<>();

    /**
     * Order id of the payment in progress. httpPayment records it, and the success event carries
     * it.
     */
    public String mOrderId;
    /**
     * When this is non-null, commit skips creating an order and pays this one.
     */
    private PayOrderResp orderInfo;
    /**
     * Private and only ever set to true, by the success callbacks of either SDK;
     * dealOrderPayResult reads it to choose which event to post.
     */
    private boolean isPaySuccess;

    public PayPopView(Activity ctx, int generateContentView) {
        super(ctx, generateContentView);
    }

    public PayPopView(Activity ctx) {
        super(ctx);
    }

    public void initOrderInfo(PayOrderResp info){
        orderInfo = info;
    }

    /**
     * Inflates a new view with no parent and makes this dialog the click listener for the WeChat,
     * Alipay and cancel rows; onClick tells them apart by id.
     */
    public View getContentView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.offline_activity_pay_view, null);

        LinearLayout ll_wx_pay = (LinearLayout) ViewUtil.find(view, R.id.ll_wx_pay);
        LinearLayout ll_ali_pay = (LinearLayout) ViewUtil.find(view, R.id.ll_ali_pay);
        TextView tv_cancel = (TextView) ViewUtil.find(view, R.id.tv_cancel);

        ll_wx_pay.setOnClickListener(this);
        ll_ali_pay.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        return view;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The payment request is started before the dialog is dismissed; its callbacks use
            // mContext, not the dialog's views.
            case R.id.ll_ali_pay:
                commit("alipaydirect");
                dismiss();
                break;

            case R.id.ll_wx_pay:
                // WeChat Pay is tried only when the app is installed and supports the SDK level.
                // Otherwise the dialog stays open and a toast asks the user to install WeChat.
                if (isWXAppInstalledAndSupported()){
                    commit("wxpaylingdang");
                    dismiss();
                } else {
                    GMToastUtil.showToast("请安装微信!");
                }
                break;

            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Chooses the mode. For example, after initOrderInfo(info) a tap pays info.order_id at once;
     * when orderInfo is null, httpCommitOrder runs first.
     */
    public void commit(String payment) {
        if (orderInfo != null){
            httpPayment(payment, orderInfo);
        }else {
            httpCommitOrder(payment);
        }
    }

    /**
     * Stores the caller's lists themselves, not copies, so later changes to those lists show up in
     * the next order request.
     */
    public void initJoinerInfo(int activity_id, ArrayList<JoinPeopleModel> list, ArrayList<JoinPetModel> list2) {
        peopleList = list;
        petList = list2;
        this.id = activity_id;
    }

    /**
     * One request object reused for every order creation; each call overwrites its activity id and
     * joiner info.
     */
    OfflineActivityOrderReq commitOrderReq = new OfflineActivityOrderReq();

    public void httpCommitOrder(final String payMethod) {
        commitOrderReq.activity_id = id;
        commitOrderReq.setJoinerInfo(peopleList, petList);
        // A progress dialog is shown on start and cancelled in onFinish. A null success body is
        // ignored, so neither payment nor event follows.
        commitOrderReq.httpData(mContext, new GMApiHandler<PayOrderResp>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext);
            }

            @Override
            public void onGMSuccess(PayOrderResp payOrderResp) {
                if (payOrderResp != null) {
                    httpPayment(payMethod, payOrderResp);

                    // Posted after the payment request has started; it carries the new order id
                    // and the chosen method.
                    EventBus.getDefault().post(new OfflineActivityOrderEvent().new Success(payOrderResp.order_id,payMethod));
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel netFailModel) {
                super.onNetFail(netFailModel);
            }

            @Override
            public void onFinish() {
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * Builds a new pay request on each call. Methods are matched by exact string: "alipaydirect"
     * goes to Alipay, "wxpaylingdang" goes to WeChat, and any other value sends nothing.
     */
    public void httpPayment(String pay_method,PayOrderResp resp) {
        OfflineActivityPayReq payReq = new OfflineActivityPayReq();
        payReq.id = resp.order_id;
        payReq.pay_method = pay_method;
        mOrderId = resp.order_id;

        if ("alipaydirect".equals(pay_method)) {
            AliPayment(payReq);
        } else if ("wxpaylingdang".equals(pay_method)) {
            WXPayment(payReq);
        }
    }

    private void WXPayment(OfflineActivityPayReq payModel) {
        // onFinish also cancels the progress dialog that order creation may have left open.
        GMNetRequest.getInstance().post(mContext, payModel, new GMApiHandler<WXPaymentResp>() {

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMSuccess(WXPaymentResp wxPaymentResp) {
                // Converts the response into a WeChat pay request. Success, error and cancel each
                // show a toast and then run dealOrderPayResult, but only success sets
                // isPaySuccess.
                WXPayUtils.getInstance().pay(mContext,wxPaymentResp.parse2WXPayReq(), new AWXpayListener() {
                    @Override
                    public void onSucccessPay(BaseResp baseResp) {
                        LogUtil.d("paySuccess %s", "WX  paySuccess");
                        isPaySuccess = true;
                        GMToastUtil.showToast(ResUtil.getString(R.string.pay_success));
                        dealOrderPayResult();
                    }

                    @Override
                    public void onErrorPay(BaseResp baseResp) {
                        LogUtil.d("WXErrorPay_errCode %s", baseResp.errCode);
                        GMToastUtil.showToast(baseResp.errStr);
                        dealOrderPayResult();
                    }

                    @Override
                    public void onCanclePay(BaseResp baseResp) {
                        LogUtil.d("WXCanclePay %s", " WXCanclePay");
                        GMToastUtil.showToast("已取消支付");
                        dealOrderPayResult();
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Uses a fixed toast text when the result message is empty; otherwise the message
                // itself is shown.
                if (StringUtils.isEmpty(resultModel.message)) {
                    GMToastUtil.showToast("获取支付信息失败!");
                } else {
                    GMToastUtil.showToast(resultModel.message);
                }
            }
        });
    }

    private void AliPayment(OfflineActivityPayReq payModel) {
        GMNetRequest.getInstance().post(mContext, payModel, new GMApiHandler<AliPaymentResp>() {
            @Override
            public void onGMSuccess(AliPaymentResp parseData) {
                final OrderInfoModel orderInfo = new OrderInfoModel();
                // pay_info is URL-decoded before it goes to the Alipay SDK; sign and sign_type are
                // passed unchanged.
                orderInfo.pay_info = URLDecoder.decode(parseData.pay_info);
                orderInfo.sign = parseData.sign;
                orderInfo.sign_type = parseData.sign_type;

                AliPayUtils.getInstance().pay(mContext,orderInfo, new IAlipayListener() {
                    @Override
                    public void paySuccess(PayResult payResult, OrderInfoModel orderInfo) {
                        LogUtil.d("paySuccess %s", payResult.toString());
                        isPaySuccess = true;
                        GMToastUtil.showToast(ResUtil.getString(R.string.pay_success));
                        dealOrderPayResult();
                    }

                    @Override
                    public void payFail(PayResult payResult, OrderInfoModel orderInfo) {
                        LogUtil.d("payFail %s", payResult.toString());
                        // A result status of "6001" shows the fixed cancelled-payment toast; any
                        // other status shows the SDK's memo.
                        if (payResult.getResultStatus().equals("6001")) {
                            GMToastUtil.showToast("已取消支付");
                        } else {
                            GMToastUtil.showToast(payResult.getMemo());
                        }
                        dealOrderPayResult();
                    }

                    // Waiting for confirmation does not set isPaySuccess, so unless an earlier
                    // success set it, dealOrderPayResult posts PayFail.
                    @Override
                    public void payWaitConfirm(PayResult payResult, OrderInfoModel orderInfo) {
                        LogUtil.d("payWaitConfirm %s", payResult.toString());
                        dealOrderPayResult();
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }


    /**
     * Opens the order list first. It then posts OrderStatusUpdateEvent with 2 and mOrderId when
     * isPaySuccess is true, or PayFail otherwise.
     */
    public void dealOrderPayResult() {
        OfflineActivitiesOrderListActivity.launch(mContext);
        if (isPaySuccess) {//支付成功
            EventBus.getDefault().post(new OrderStatusUpdateEvent(2, mOrderId));
        }else{//支付失败
            EventBus.getDefault().post(new OfflineActivityOrderEvent().new PayFail());
        }
    }


    @Override
    public View generateContentView() {
        return this.getContentView();
    }


    /**
     * True only when WeChat is installed and its supported API level is at least the SDK's
     * Build.SDK_INT; the check reads the shared wxAPI from WXSdk.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXSdk.getInstence().wxAPI;
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return sIsWXAppInstalledAndSupported;
    }
}
