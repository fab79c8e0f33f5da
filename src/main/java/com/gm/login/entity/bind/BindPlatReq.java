/*
 * Posts a third-party account binding to /v4/bind-plat, sending the platform name, openid, token,
 * device type and unionid. The reply class is ResultModel.
 */
package com.gm.login.entity.bind;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPlatReq extends AbsGMRequest {
    /**
     * These plat values equal the strings from LoginChannel's getQQPlat, getWeiBoPlat and
     * getWXPlat.
     */
    public static final String PLAT_QQ = "qq";
    public static final String PLAT_SINA_WEIBO = "weibo";
    public static final String PLAT_WX = "wx";

    /**
     * plat      平台 [qq , weibo , wx]
     * openid
     * token
     * type      1安卓 2ios
     * unionid : 下游 app_id (微信属性)
     */
    public String plat;
    public String openid;
    public String token;
    public int type;
    /**
     * Starts as an empty string rather than null, so the unionid key stays in the body for every
     * platform unless a caller sets it to null.
     */
    public String unionid = "";


    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return UserAPI.getHostUrlByVersion(UserAPI.API_VERSION_V4)+"/bind-plat";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("plat",plat);
            obj.put("openid",openid);
            obj.put("token",token);
            // type defaults to 0, which is neither documented value, so callers set 1 or 2.
            obj.put("type",type);
            obj.put("unionid",unionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> apiHandler) {
        GMNetRequest.getInstance().post(context, this, apiHandler);
    }
}
