/*
 * Builds the request body for updating a user's profile: callers fill the public fields, then the
 * request framework reads getUrl for the endpoint under BaseUrl and getJsonObject for the payload.
 * Each field is written under a fixed key constant, and tags always goes out as a JSON array,
 * which is empty when the list is not accepted.
 */
package com.sytalio.forum.entity.user;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.net.AbsGMRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户信息
 */
public class UpdateUserReq extends AbsGMRequest {

    public String nickname;     //用户名
    public int gender;
    public String bio;          //个人简介
    public String birthday;
    public ArrayList<String> tags;     //标签
    public String email;        //邮箱
    public String qq;           //用户QQ
    public String province;     //省份
    public String city;         //城市

    @Override
    public Class getJsonCls() {
        // Defers to the base class for the response type, so no specific result class is declared
        // here.
        return super.getJsonCls();
    }


    @Override
    public String getUrl() {
        return BaseUrl + "/updateuser";
    }

    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_BIO = "bio";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_QQ = "qq";
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_CITY = "city";

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null String field such as bio or email ends up with no key in the body, since
            // org.json's put drops the mapping for a null value.
            jsonObject.put(KEY_NICKNAME, nickname);
            jsonObject.put(KEY_GENDER, gender);
            jsonObject.put(KEY_BIO, bio);
            jsonObject.put(KEY_BIRTHDAY, birthday);
            JSONArray jsonArray = new JSONArray();
            // Tags are copied only when CollectionUtil.isListMoreOne accepts the list; otherwise
            // the empty array is still put under "tags", so the key is present either way.
            if (CollectionUtil.isListMoreOne(tags)) {
                for (String tag : tags) {
                    jsonArray.put(tag);
                }
            }
            jsonObject.put(KEY_TAGS, jsonArray);
            jsonObject.put(KEY_EMAIL, email);
            jsonObject.put(KEY_QQ, qq);
            jsonObject.put(KEY_PROVINCE, province);
            jsonObject.put(KEY_CITY, city);
        } catch (JSONException e) {
            // A failed put is printed and the partly filled object is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
