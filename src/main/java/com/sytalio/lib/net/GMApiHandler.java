/*
 * Base response callback that turns a raw HTTP reply into model objects. It strips wrapper text
 * from the body and reads code, message and data. A success code with data is parsed by Gson into
 * the class the request named and passed to onGMSuccess, then cached when a key and a cache mode
 * are set. Any other code goes to onGMFail, and transport failures go to onNetFail. By default
 * both failure hooks show the message as a toast. Every callback reads gmRequestModel, which
 * GMNetRequest must assign before sending.
 */
package com.sytalio.lib.net;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.NetUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.umeng.util.ErrorUtil;
import com.google.gson.JsonParseException;
import com.sytalio.lib.R;
import com.gm.lib.cache.CacheApi;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.model.GMRequestModel;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.JsonUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 *
 * 所有网络请求调用完成回调类
 *
 */
public abstract class GMApiHandler<T> extends com.gm.net.a {

    public static final String KEY_DATA = "data" ;
    public static final String KEY_CODE = "code" ;
    public static final String KEY_MESSAGE = "message" ;
    public static final String KEY_SEQNUM = "seqnum" ;

    /**
     * Assigned in GMNetRequest.requestCommon before the request starts. Callbacks use it for the
     * target class, cache key and cache mode.
     */
    public GMRequestModel gmRequestModel ;
    private String getKey(){
        return gmRequestModel.key ;
    }

    /**
     *  数据成功加载运行方法
     * @param t
     */
    public abstract void onGMSuccess(T t);

    /**
     *  缓存加载完成运行方法
     * @param t
     */
    public void onCacheData(T t){}

    /**
     * Called for transport failures, and by GMNetRequest for offline requests with no cached copy.
     * Override to replace the toast.
     */
    public void onNetFail(ResultModel resultModel){
        GMToastUtil.showToast(resultModel.message);
    }
    public void onGMFail(ResultModel resultModel){
        GMToastUtil.showToast(resultModel.message);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
         String resultData = new String(responseBody) ;
        LogUtil.v("resultData %s" + resultData);
        // Removes the for (;;); and end;;; markers wherever they occur before parsing.
        resultData = resultData.replace("for (;;);", "").replace("end;;;", "");

        LogUtil.d(gmRequestModel.jsonCls.getName() +"--> onSuccess %s", resultData) ;

        // The reply must be an object with code, message and data. If a key is missing, the
        // exception lands in the catch below and no callback runs. Exceptions thrown inside
        // onGMSuccess or onGMFail also end up in that catch.
        try {
            JSONObject json = new JSONObject(resultData) ;

            int status = json.getInt(KEY_CODE);
            String msg = json.getString(KEY_MESSAGE);
            String data = json.getString(KEY_DATA);

            if (ApiCode.CODE_SUCCESS == status) {
                // 处理成功
                if ("[]".equals(data)) {
                    // 返回[] 这种
                    ResultModel resultModel = new ResultModel(status, msg);
                    onGMSuccess((T) resultModel);
                } else {
                    handleData(data);
                }
            } else {

                ResultModel resultModel = new ResultModel(status, msg);
                onGMFail(resultModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        // The HTTP status becomes the code, paired with the no-network message whatever the cause.
        ResultModel resultModel = new ResultModel(statusCode, ResUtil.getString(R.string.error_no_net));;
        onNetFail(resultModel);

        String errorStr = "" ;
        try {
            if (responseBody != null) {
                errorStr += "responseBody: " + new String(responseBody) ;
            }
            if (error != null) {
                errorStr += "Throwable: " + error.getMessage() ;
            }
            LogUtil.w(gmRequestModel.jsonCls.getName() + "-->  errorStr: " + errorStr) ;

            //是否有网
            if(NetUtil.checkNetwork(GlobalContext.getContext())) {
                ErrorUtil.report("http onFailure statusCode " + statusCode + " errorStr " + errorStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理得到的数据
     * @param data
     */
    private void handleData(String data){
        try {
            // Gson maps the data text onto the requested class. A JsonParseException is logged and
            // no callback runs.
            Object resultModel = JsonUtil.getInstance().getGson().fromJson(data, gmRequestModel.jsonCls);
            if(resultModel != null ){
                onGMSuccess((T) resultModel);
                LogUtil.d("%s", "key is " + getKey() + " cacheEnabled " + gmRequestModel.cacheMode);
                // Cache is written after the subscriber has run, and only when post gave the
                // request a key, which it does for the caching modes.
                if(!StringUtils.isEmpty(getKey()) && CacheMode.NO_CACHE != gmRequestModel.cacheMode ){
                    CacheApi.getInstance().writeCache(getKey(), resultModel);
                }
            }else{
                LogUtil.w("%s", "gson parse null ");
            }

        } catch (JsonParseException e) {
            e.printStackTrace();
            LogUtil.e("%s", "gson parse error ,please confirm javabean extends ResultModel");
        }
    }

}
