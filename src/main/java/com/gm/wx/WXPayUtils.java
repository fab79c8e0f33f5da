/*
 * Lazily created single holder of the WeChat API used to start payments. registerWXAPI creates and
 * registers the API, and pay does this itself on first use with the request's appId. pay then
 * reports the failures it sees before the request leaves, not installed or not sent, to the
 * listener as locally built PayResp objects.
 */
package com.gm.wx;

import android.content.Context;

import com.gm.common.utils.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：注册应用，发起支付请求
 */
public class WXPayUtils {
    private static WXPayUtils sInstance;
    private IWXAPI mWXAPI;
    private String mAppId;
    private AWXpayListener mListener;

    private WXPayUtils() {
    }

    public static WXPayUtils getInstance() {
        if (sInstance == null) {
            sInstance = new WXPayUtils();
        }
        return sInstance;
    }

    /**
     * 把应用注册到微信
     */
    public void registerWXAPI(Context context, String appId) {
        mAppId = appId;
        // The application context is used so the API object does not hold on to a short-lived
        // activity, and true turns on signature checking.
        mWXAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        mWXAPI.registerApp(appId);
    }

    /**
     * 发起支付；未安装微信或请求发不出去时直接回调 onErrorPay
     */
    public void pay(Context context, PayReq req, AWXpayListener listener) {
        mListener = listener;
        if (mWXAPI == null) {
            // Registration happens only once, so a later request with a different appId still uses
            // the first registration.
            registerWXAPI(context, req.appId);
        }
        if (!mWXAPI.isWXAppInstalled()) {
            listener.onErrorPay(createResp(BaseResp.ErrCode.ERR_UNSUPPORT, "未安装微信"));
            return;
        }
        boolean isSent = mWXAPI.sendReq(req);
        LogUtil.d("wx pay sendReq %s", isSent + "");
        if (!isSent) {
            listener.onErrorPay(createResp(BaseResp.ErrCode.ERR_SENT_FAILED, "发起微信支付失败"));
        }
    }

    private BaseResp createResp(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        return resp;
    }
}
