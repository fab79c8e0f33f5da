package com.gm.hybird.handle;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.base.UrlHandler;
import com.gm.hybird.config.WebViewConfig;
import com.gm.hybird.util.CommonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GM H5的控制部分
 */
public abstract class GMH5BaseHandler<T> implements UrlHandler {
    public Activity activity;
    public WebView webView;
    public String callbackName;
    public String host;

    public GMH5BaseHandler(Activity activity, WebView wv) {
        this.activity = activity;
        this.webView = wv;
    }

    /**
     * 解析字符串
     * gm://host?callback=xxx&param=xxxxx
     *
     * @param uri
     * @param key 设置 和h5约定参数的的key值
     * @return
     */
    public String getParam(Uri uri, String key) {
        LogUtil.v("getParam  uri = %s  , key = %s", uri.toString(), key);
        // Empty values are returned as null, so a missing key and an empty key= are treated alike.
        String _param = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(_param)) {
            return _param;
        }
        return null;
    }

    /**
     * gm://host?callback=xxx&param=xxxxx 后续一定 只有这两个字段
     *
     * @param uri
     * @return
     */
    @Override
    public boolean handleUrl(Uri uri) {
        try {
            // callbackName is overwritten on every call, so a URL without a callback clears the
            // previous name and later results are only logged.
            LogUtil.d("handleUrl %s", uri.toString());
            // gm://host?callback={methodName}&param={json对象字串}
            callbackName = getParam(uri, WebViewConfig.KEY_CALLBACK);
            String param = getParam(uri, WebViewConfig.KEY_PAREAM);
            // For example, param={"id":3} is decoded into getHandleClass(); with no param the
            // subclass receives null and must cope with it.
            if (!StringUtils.isEmpty(param)) {
                // 解析param
                if (getHandleClass() != null) {
                    // A null from the converter is treated as a parse failure and reported to the
                    // page as ERR_JSON_PARSE_FAIL.
                    Object mjsonToObject = CommonUtils.jsonToObject(param, getHandleClass());
                    if (mjsonToObject == null) {
                        LogUtil.w("please check if the 'getHandleClass()' ");
                        handleCallBack(H5Code.ERR_JSON_PARSE_FAIL, "app内部故障，解析异常");
                        return false;
                    } else {
                        // The cast is unchecked, so the decoded object fits T only if
                        // getHandleClass returns the matching class.
                        boolean ret = onGMParamHandle((T) mjsonToObject);
                        return ret;
                    }
                } else {
                    LogUtil.w("please check if u have the 'getHandleClass()' is null");
                    handleCallBack(H5Code.ERR_NO_JSON_PARSE, "app内部故障，缺少解析类");
                    return false;
                }
            } else {
                // 为空 可能直接将callback function 写好了 不需要别的参数
                return onGMParamHandle(null);
            }
        } catch (Exception e) {
            // Any exception here is logged and turned into false; no callback reaches the page.
            LogUtil.w("handleUrl error %s", e.getMessage());
            return false;
        }
    }

    @Override
    public void onHandleSuccess() {
        // Uses the callbackName set by the preceding handleUrl call.
        handleCallBack(H5Code.SUCCESS, "操作成功");
    }

    /**
     * @param param
     * @return
     */
    public abstract boolean onGMParamHandle(T param);

    /**
     * 获取数据对象
     * 其他泛型暂不支持 后续可以根据对象 的不同操作
     *
     * @return
     */
    public abstract Class getHandleClass();

    /**
     * 对象回调
     *
     * @return
     */
    public String getCallBackData() {
        return null;
    }

    @Override
    public void onHandleFail(String failMsg) {
        handleCallBack(H5Code.FAIL_COMMON, failMsg);
    }

    /**
     * @param code code码
     * @param msg  提示消息
     */
    public void handleCallBack(final int code, final String msg) {
        // Example: code 10000 with message 操作成功 gives {"code":10000,"message":"操作成功"}; if a put
        // fails, the partial object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handleCallBack(jsonObject.toString());
    }

    /**
     * 回调js函数
     *
     * @param data json字符串
     */
    public void handleCallBack(final String data) {

        // 一般检查是否是由于对应js的绑定方法失败导致的
        if (StringUtils.isEmpty(callbackName)) {
            // Without a callback name the result is only logged, naming the host if there is one
            // or else the class.
            if (StringUtils.isEmpty(getHandledUrlHost())) {
                LogUtil.w("handleCallBack %s getHost is null", getClass().getName());
            } else {
                LogUtil.i("handleCallBack %s callback is null", getHandledUrlHost());
            }
            return;
        }

        if (webView == null) {
            LogUtil.w("handleCallBack webView is null");
            return;
        }

        if (StringUtils.isEmpty(data)) {
            LogUtil.w("handleCallBack value is null");
            return;
        }
        // data is inserted as raw script, so it must be a JS expression such as JSON text, and the
        // callback must be a property of the page's global gm object.
        String url = "javascript:gm[" + toJsStringLiteral(callbackName) + "](" + data + ");";
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '$' || c == '.') {
                sb.append(c);
            } else {
                // A Java char is 16 bits, so %04x always yields exactly four hex digits.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }
}
