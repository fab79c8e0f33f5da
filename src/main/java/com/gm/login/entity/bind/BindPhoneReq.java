/*
 * Builds and posts the phone-binding request to /v4/bind-phone. setPhone fills the phone and
 * country code with status 0, and setLastVid also adds the old verification id and code with
 * status 1. httpData posts through GMNetRequest with ResultModel as the reply class. vid and code
 * have no setter and must be assigned directly.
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

public class BindPhoneReq extends AbsGMRequest {

    /**
     * status : 操作类型 [0: 直接修改/绑定手机; 1: 直接修改/绑定手机并删除用户绑定邮箱]
     * phone : 新手机号(新号码要求未注册)
     * vid : 邮件验证时服务器返回的验证 id
     * code : 新手机号接收到的验证码
     * country_code:国家编号
     */
    public int status;
    public String phone;
    public String country_code;
    public String vid;
    public String code;
    public String last_vid;
    public String last_code;//旧邮箱 老手机


    @NonNull
    @Override
    public String getUrl() {
        return UserAPI.getHostUrlByVersion(UserAPI.API_VERSION_V4)+"/bind-phone";
    }

    @Override
    public JSONObject getJsonObject() {
        // Every key is put on each call, but org.json removes a key whose value is null. Only
        // assigned strings reach the body, and status always goes out.
        JSONObject obj = new JSONObject();
        try {
            obj.put("status",status);
            obj.put("phone",phone);
            obj.put("country_code",country_code);
            obj.put("vid",vid);
            obj.put("code",code);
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
     * @param phone
     */
    public void setLastVid(String last_vid,String last_code,String phone,String country_code) {
        // vid and code are left as they were. In the other direction, setPhone leaves last_vid and
        // last_code in place, so a later post still sends them with status 0.
        this.last_code = last_code;
        this.last_vid = last_vid;
        this.phone = phone;
        this.country_code = country_code;
        this.status = 1;//绑定新手机同时解绑旧邮箱
    }


    /**
     * 修改绑定手机
     * @param phone
     * @param country_code
     */
    public void setPhone(String phone, String country_code) {
        this.phone = phone;
        this.country_code = country_code;
        this.status = 0;
    }
}
