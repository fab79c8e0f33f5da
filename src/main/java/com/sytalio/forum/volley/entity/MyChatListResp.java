/*
 * Gson model of one row in the chat list, and getData reads a JSON array of these. It has setters,
 * so the caller can mark a row read and replace its last message and time locally. isnew and
 * lastdateline are kept in the server's raw form and converted when read.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 私信列表
 * 
 */
public class MyChatListResp implements Responseable,Serializable {
    public static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private String userid;
    private String nickname;
    private String avatar;
    private String lastmessage;

    private String lastdateline;
    private String plid;
    private int isnew;

    public boolean isNews(){
        // Only 1 means new. setNews writes 1 for true and 0 for false.
        return isnew == 1;
    }
    
    
    public void setNews(boolean isnews) {
        this.isnew = isnews ? 1 : 0;
    }

    /**
     * Takes seconds as a string, matching the server field, because getLastdateline appends 000 to
     * it.
     */
    public void setLastdateline(String lastdateline) {
        this.lastdateline = lastdateline;
    }

    public void setLastmessage(String lastmessage) {
        this.lastmessage = lastmessage;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLastmessage() {
        return lastmessage;
    }
    
    public long getLastdateline() {
        // For example, "1500000000" becomes 1500000000000 ms. Null or non-numeric text throws
        // NumberFormatException.
        return Long.valueOf(lastdateline + "000");
    }

    public String getPlid() {
        return plid;
    }
    
    
    public int getIsnew() {
        return isnew;
    }

    public static List<MyChatListResp> getData(String jsonString) throws JsonSyntaxException {
        Type type = new TypeToken<List<MyChatListResp>>() {
        }.getType();
        List<MyChatListResp> mData = new Gson().fromJson(jsonString, type);

        return mData;
    }

}
