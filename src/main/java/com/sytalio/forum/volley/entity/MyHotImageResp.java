/*
 * Gson model of one image post, and getData reads a JSON array of these. It holds author fields,
 * text, a like count kept as a string, and a nested list of ImageUrlModel that Gson fills element
 * by element.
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
 * 热门晒图
 * 
 */
public class MyHotImageResp implements Responseable,Serializable {
    public static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private String uid;
    private String username;
    private String avatar;
    private String created;
    private String content;
    private String diary_id;
    private String likecount;
    /**
     * Built from the nested img array. If the key is missing, Gson leaves the list null.
     */
    private List<ImageUrlModel> img;

   
    
    public List<ImageUrlModel> getImgList(){
        return img;
    }
    
    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreated() {
        return created;
    }

    public String getContent() {
        return content;
    }

    public String getDiary_id() {
        return diary_id;
    }

    public String getLikecount() {
        return likecount;
    }

    public static List<MyHotImageResp> getData(String jsonString) throws JsonSyntaxException {
        // The TypeToken keeps the element type, so Gson builds MyHotImageResp objects and their
        // typed image lists instead of generic maps.
        Type type = new TypeToken<List<MyHotImageResp>>() {
        }.getType();
        List<MyHotImageResp> mData = new Gson().fromJson(jsonString, type);

        return mData;
    }

}
