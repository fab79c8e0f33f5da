/*
 * Describes a picture upload to BaseUrl plus "/upload". The JSON body carries the upload type and
 * the picture's width and height, while picturePath stays on the object and is not put in the
 * body.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 回复帖子上传图片
 */
public class UploadPictureReq implements Requestable {

    public static final int TypeBBS = 2;
    public static final int TypePetAvatar = 3;
    public static final int TypeDiary = 4;
    public static final int TypeUserAvatar = 5;

    /**
     * Stays 0 until setType is called; the constants above give values 2 to 5.
     */
    private int type; //取值见 TypeXxx 常量

    public String picturePath;
    public int width;
    public int height;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/upload";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            js.put("type", type);
            js.put("width", width);
            js.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }
}
