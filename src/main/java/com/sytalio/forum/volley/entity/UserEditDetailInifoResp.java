/*
 * Holds the uid returned by the user detail edit response, which getData fills from JSON with Gson
 * by reflection on the private field.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;

public class UserEditDetailInifoResp implements Responseable,Serializable {
    public static final long serialVersionUID = 1L;
    private String             uid;
    
    public String getUid() {
        return uid;
    }
    
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
    /**
     * Malformed JSON throws JsonSyntaxException, and a body without a uid key yields an object
     * whose uid is null.
     */
    public static UserEditDetailInifoResp getData(String jsonString) throws JsonSyntaxException {
        Type type = new TypeToken<UserEditDetailInifoResp>() {
        }.getType();
        UserEditDetailInifoResp mData = new Gson().fromJson(jsonString, type);
        return mData;
    }
}
