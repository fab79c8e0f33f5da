/*
 * Parses the server's answer to an upload through Gson into id, url and attachment. getImageUrl
 * builds a full address from attachment, while getUrl returns the url field as sent.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;

public class UploadPictureResp implements Responseable, Serializable {
    public static final long serialVersionUID = 1L;

    private String id;
    private String url;
    private String attachment;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Prepends a fixed host to attachment; a null attachment yields the host followed by "null".
     */
    public String getImageUrl() {
        return "http://img55.example/" + attachment;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public static UploadPictureResp getData(String jsonString) throws JsonSyntaxException {
        Type type = new TypeToken<UploadPictureResp>() {
        }.getType();
        UploadPictureResp mData = new Gson().fromJson(jsonString, type);
        return mData;
    }
}
