/*
 * Result type for the credits list. It has no fields of its own, and getData turns the server's
 * JSON array into a list of FriendInfoModel entries.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class PetGotTalentResp implements Responseable, Serializable{
    public static final long serialVersionUID = 1L;
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * 将服务器的数据转为list
     */
    public static List<FriendInfoModel> getData(String jsonString)
            throws JsonSyntaxException {
        // The TypeToken keeps the FriendInfoModel element type for Gson. Malformed text throws
        // JsonSyntaxException to the caller.
        Type type = new TypeToken<List<FriendInfoModel>>() {
        }.getType();
        Gson gson = new Gson();
        List<FriendInfoModel> mData = gson.fromJson(jsonString, type);
        return mData;
    }

}
