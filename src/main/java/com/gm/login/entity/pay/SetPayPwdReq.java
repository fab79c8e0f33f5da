/*
 * Sets the payment password. The password is posted to set-paypwd under the "/v3" host, and the
 * reply is read as the generic ResultModel rather than a dedicated response class.
 */
package com.gm.login.entity.pay;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码
 */

public class SetPayPwdReq extends AbsGMRequest {
    public String password = "";//支付密码


    @Override
    public Class getJsonCls() {
        // Must match the ResultModel type of the handler given to httpData.
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return UserAPI.getHostUrl("/v3") + "/set-paypwd";
    }

    @Override
    public JSONObject getJsonObject() {
        final JSONObject json = new JSONObject();
        try {
            // Because of the empty default, the key is still sent as "" if password was never
            // assigned.
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //请求网络
    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
