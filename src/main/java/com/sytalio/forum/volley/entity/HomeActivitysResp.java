/*
 * Holds one home-page activity entry read from a JSON array: thread id, subject, message, a reply
 * count kept as text, and lists of user avatars and post images. Callers pass the whole response
 * body to the static getData, which returns the list of entries.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class HomeActivitysResp implements Responseable, Serializable {

    public static final long serialVersionUID = 1;

    private String tid;

    private String subject;

    private String message;

    private String replies;

    private List<UserAvatarModel> users;

    private List<TieziImageModel> post_img;

    public String getTid() {
        return tid;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getReplies() {
        return replies;
    }

    public List<UserAvatarModel> getUsers() {
        return users;
    }

    public List<TieziImageModel> getPost_img() {
        return post_img;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Malformed JSON raises the unchecked JsonSyntaxException, and a null body gives null instead
     * of an empty list, so callers must handle both cases.
     */
    public static List<HomeActivitysResp> getData(String jsonString) throws JsonSyntaxException {
        // The anonymous TypeToken subclass keeps the generic element type that erasure would drop,
        // so Gson builds HomeActivitysResp objects rather than maps.
        Type type = new TypeToken<List<HomeActivitysResp>>(){}.getType();
        List<HomeActivitysResp> mData = new Gson().fromJson(jsonString, type);
        return mData;
    }

}
