/*
 * Base response handler that turns raw HTTP callbacks into typed results. onSuccess reads code,
 * message and data from the JSON body and routes to onGMSuccess or onGMFail; non-empty successful
 * data is parsed into gmRequestModel.jsonCls and, by cache mode, cached under the request key.
 * Transport failures go to onNetFail, and onFinish resets the force-refresh flag. gmRequestModel
 * must be set before callbacks arrive, since both paths log from it.
 */
package com.gm.lib.net;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.R;
import com.gm.lib.cache.CacheApi;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.cache.GMLruCache;
import com.gm.lib.model.GMRequestModel;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.JsonUtil;
import com.gm.net.ApiHandler;
import com.google.gson.JsonSyntaxException;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 所有Api的handler必须继承自这个handler
 * 1. 所有返回必须继承自 ResultModel
 * 2. 状态不等代码CODE_SUCCESS 则会统一提示响应的message内容
 * 3. 若等于CODE_SUCCESS则数据是解析后得到的json
 * 4. 若返回的是"data":[]，则不解析data，直接以 ResultModel(code, message) 回调 onGMSuccess
 *
 * @param <T>
 */

public abstract class GMApiHandler<T> extends ApiHandler {

    public static final String KEY_SEQNUM = "seqnum";
    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DATA = "data";

    /**
     * Supplies parse class, cache mode, cache key and originating request to this handler's
     * callbacks.
     */
    public GMRequestModel gmRequestModel;

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);

        // Decodes with the platform default charset and removes every "for (;;);" and "end;;;"
        // marker so the rest parses as a JSON object.
        String result = new String(responseBody).replace("for (;;);", "").replace("end;;;", "");
        LogUtil.d(gmRequestModel.jsonCls.getName() + "--> onSuccess %s", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getInt and getString throw when a key is missing, landing in the catch as a parse
            // error; data is read as text, so an empty array arrives as "[]".
            int code = jsonObject.getInt(KEY_CODE);
            String message = jsonObject.getString(KEY_MESSAGE);
            String data = jsonObject.getString(KEY_DATA);
            if (ApiCode.CODE_SUCCESS == code) {
                //data为空数组时不解析，直接返回code和message
                if ("[]".equals(data)) {
                    // The unchecked cast assumes T accepts a ResultModel; no data is parsed and
                    // nothing is cached here.
                    onGMSuccess((T) new ResultModel(code, message));
                } else {
                    handleData(data);
                }
            } else {
                ResultModel resultModel = new ResultModel(code, message);
                onGMFail(resultModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the try, including one thrown by onGMSuccess or by caching in
            // handleData, is reported as CODE_PARSE_ERROR.
            onGMFail(new ResultModel(ApiCode.CODE_PARSE_ERROR, "数据解析异常"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);

        // The HTTP status becomes the code, but the message is the no-network string whatever the
        // status.
        ResultModel resultModel = new ResultModel(statusCode, ResUtil.getString(R.string.error_no_net));
        onNetFail(resultModel);

        // 当错误的时候打印错误日志
        try {
            String errorStr = "";
            if (responseBody != null) {
                errorStr += "responseBody: " + new String(responseBody);
            }
            if (error != null) {
                errorStr += "Throwable: " + error.getMessage();
            }
            LogUtil.w(gmRequestModel.jsonCls.getName() + "-->  errorStr: " + errorStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 网络成功返回
     *
     * @param t
     */
    public abstract void onGMSuccess(T t);

    /**
     * 网络失败返回
     *
     * @param resultModel
     */
    public void onGMFail(ResultModel resultModel) {
        GMToastUtil.showToast(resultModel.message);
    }

    /**
     * 网络错误回调，如网络无法连接。
     *
     * @param resultModel
     */
    public void onNetFail(ResultModel resultModel) {
        GMToastUtil.showToast(resultModel.message);
    }


    @Override
    public void onFinish() {
        super.onFinish();
        if (gmRequestModel != null && gmRequestModel.absGMRequest != null) {
            // Clearing it here means a force refresh set for this run does not carry over to the
            // next run of the same request.
            gmRequestModel.absGMRequest.setForceRequest(false);
        }
    }

    /************************* 需要一些缓存的话，请自行重写 **************************/

    /**
     * 用于获取缓存的key值
     *
     * @return
     */
    private String getKey() {
        return gmRequestModel.key;
    }

    /**
     * 成功返回后的缓存处理
     *
     * @param o
     */
    public void onCacheData(T o) {
    }

    private void handleData(String data) throws JsonSyntaxException {
        Object o = JsonUtil.getInstance().jsonStr2Model(data, gmRequestModel.jsonCls);
        // A null parse result skips both the callback and caching, so the caller gets no result
        // callback at all.
        if (o != null) {

            onGMSuccess((T) o);

            LogUtil.d("%s", "key is " + getKey() + " cacheEnabled " + gmRequestModel.cacheMode);
            if (!StringUtils.isEmpty(getKey())) {
                // Caching runs after onGMSuccess returns and only with a non-empty key; cache
                // modes other than these two write nothing.
                if (CacheMode.ONLY_MEMORY_CACHE == gmRequestModel.cacheMode) {
                    GMLruCache.put(getKey(), o);
                } else if (CacheMode.NO_NET_ONLY == gmRequestModel.cacheMode) {
                    CacheApi.getInstance().writeCache(getKey(), o);
                }
            }


        } else {
            LogUtil.w("%s", "gson parse null ");
        }
    }

}
