/*
 * Reads the single JSON object returned after sending a message and exposes only its pmid. Gson
 * sets the private field directly.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 发私信
 * 
 */
public class MyChatSendResp implements Responseable,Serializable {
    public static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private String pmid;
    
    public String getPmid() {
        return pmid;
    }

  
    public static MyChatSendResp getData(String jsonString) throws JsonSyntaxException {
        // The TypeToken names the exact class for Gson. Malformed input is thrown to the caller as
        // JsonSyntaxException.
        Type type = new TypeToken<MyChatSendResp>() {
        }.getType();
        MyChatSendResp mData = new Gson().fromJson(jsonString, type);

        return mData;
    }

}
