/*
 * Result type for user search. getData turns the server's JSON array into FriendInfoModel entries,
 * and STATUS_NO and STATUS_YES name the values 0 and 1.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class SearchFriendResp implements Responseable, Serializable{
    public static final long serialVersionUID = 1L;
    public static final int STATUS_NO = 0;
    public static final int STATUS_YES = 1;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * 将服务器的数据转为List对象
     */
    public static List<FriendInfoModel> getData(String jsonString)
            throws JsonSyntaxException {
        // The TypeToken keeps the element type, so Gson builds FriendInfoModel objects. Malformed
        // input throws JsonSyntaxException.
        Type type = new TypeToken<List<FriendInfoModel>>() {
        }.getType();
        Gson gson = new Gson();
        List<FriendInfoModel> mData = gson.fromJson(jsonString, type);
        return mData;
    }

}
