/*
 * Sends edited profile fields to BaseUrl plus "/updateuser" in one JSON body. Unset int fields go
 * out as 0, and a null string drops its key, since org.json's put removes a key given null.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户修改个人信息
 */
public class UserEditDetailInfoReq implements Requestable {

    public String nickname;
    public int gender;
    public int birth_y;
    public int birth_m;
    public int birth_d;
    public String announce;
    public String email;
    public String qq;

    @Override
    public String getUrl() {
        return BaseUrl + "/updateuser";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            // The keys match the field names UserDetailInfoResp reads, such as birth_y and qq.
            js.put("nickname", nickname);
            js.put("gender", gender);
            js.put("birth_y", birth_y);
            js.put("birth_m", birth_m);
            js.put("birth_d", birth_d);
            js.put("announce", announce);
            js.put("email", email);
            js.put("qq", qq);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }
}
