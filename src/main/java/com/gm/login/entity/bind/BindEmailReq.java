/*
 * Builds and posts the email-binding request. A caller picks the mode with setPassword (status 0)
 * or setLastVid (status 2), then httpData hands this object to GMNetRequest's post. getUrl,
 * getJsonObject and getJsonCls supply the /v4/bind-email address, the JSON body and ResultModel as
 * the reply class.
 */
package com.gm.login.entity.bind;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class BindEmailReq extends AbsGMRequest {
    /**
     * status       : 操作类型 [0: 邮箱密码绑定; 2: 更换绑定]
     * email        : 新邮箱地址
     * password     : 新邮箱密码
     * vid          : 邮件验证时服务器返回的验证 id
     * code         : 邮件校验码
     * last_vid     : 旧邮箱验证 id
     * last_code    : 旧邮箱校验码
     */

    public int status;
    public String email;
    public String password;
    public String vid;
    public String code;
    public String last_vid;
    public String last_code;



//    status = 0 时
//    需要 参数 : email , password
//    status = 2 时
//    需要 参数 : email , last_vid , last_code

    @NonNull
    @Override
    public String getUrl() {
        return UserAPI.getHostUrlByVersion(UserAPI.API_VERSION_V4)+"/bind-email";
    }

    @Override
    public JSONObject getJsonObject() {
        // All seven keys are put on every call, but org.json removes a key whose value is null.
        // Unset string fields therefore drop out of the body, while status is always sent and
        // defaults to 0.
        JSONObject obj = new JSONObject();
        try {
            obj.put("status",status);
            obj.put("email",email);
            obj.put("vid",vid);
            obj.put("code",code);
            obj.put("password",password);
            obj.put("last_vid",last_vid);
            obj.put("last_code",last_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> apiHandler) {
        GMNetRequest.getInstance().post(context, this, apiHandler);
    }

    /**
     * 更换绑定
     * @param last_vid
     * @param last_code
     * @param email
     */
    public void setLastVid(String last_vid,String last_code,String email) {
        // Neither setter clears the other mode's fields, so calling setPassword after setLastVid
        // still sends last_vid and last_code, now with status 0.
        this.last_code = last_code;
        this.last_vid = last_vid;
        this.email = email;
        this.status = 2;
    }


    public void setPassword(String email, String password) {
        this.email = email;
        this.password = password;
        this.status = 0;
    }
}
