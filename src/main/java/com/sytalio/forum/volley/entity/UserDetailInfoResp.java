/*
 * Holds a user's profile as parsed by Gson in getData, with getters over the raw fields. Two
 * getters reshape values: getBirthday joins the three birth numbers, and getQQ hides an unset
 * number.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;

public class UserDetailInfoResp implements Responseable, Serializable {
    public static final long serialVersionUID = 1L;

    private String uid;
    private String username;
    private String email;
    private String avatar;
    private String grouptitle;
    private String extcredits1;
    private String extcredits2;
    private String nickname;
    private int gender;
    private int birth_y;
    private int birth_m;
    private int birth_d;
    private String announce;
    private String qq;


    /**
     * The numbers are joined with no zero padding, so birth_m 5 and birth_d 3 end the string with
     * "-5-3"; unset fields give "0-0-0".
     */
    public String getBirthday() {
        return birth_y + "-" + birth_m + "-" + birth_d;
    }

    public String getUsername() {
        return username;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public String getExtcredits1() {
        return extcredits1;
    }

    public String getExtcredits2() {
        return extcredits2;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public int getBirth_y() {
        return birth_y;
    }

    public int getBirth_m() {
        return birth_m;
    }

    public int getBirth_d() {
        return birth_d;
    }

    public String getAnnounce() {
        return announce;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns an empty string when qq is null or "0", so callers can show the result directly.
     */
    public String getQQ() {
        return (qq != null && !qq.equals("0")) ? qq : "";
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Malformed JSON throws JsonSyntaxException, and empty input gives null.
     */
    public static UserDetailInfoResp getData(String jsonString) throws JsonSyntaxException {
        Type type = new TypeToken<UserDetailInfoResp>() {
        }.getType();
        UserDetailInfoResp mData = new Gson().fromJson(jsonString, type);
        return mData;
    }

}
