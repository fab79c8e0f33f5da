/*
 * Describes the upload request, giving its URL and a JSON body with the upload type and image
 * size. The caller picks one of the type constants with setType before the request is sent.
 */
package com.sytalio.forum.entity.pet;

import com.gm.lib.http.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:上传图片请求接口
 */
public class UploadPictureReq extends BaseRequest {

    public static final int TypeBBS = 2;
    public static final int TypePetAvatar = 3;
    public static final int TypeDiary = 4;
    public static final int TypeUserAvatar = 5;
    public static final int TypeVideo = 7;

    /**
     * Starts at 0 until setType is called, and this value is sent as is.
     */
    private int type;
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

    /**
     * picturePath is not part of this JSON body; only type, width and height are.
     */
    @Override
    public JSONObject getJsonObject() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
        } catch (JSONException e) {
            // If a put fails, the error is printed and the object built so far is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

}
