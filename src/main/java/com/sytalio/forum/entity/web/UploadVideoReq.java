/*
 * Uploads one or more videos. type and isbase64 go in the body, and getUrl picks the target
 * address. Each upload overload passes this object and the data to GMNetRequest.uploadByBase64,
 * with a handler for an array of UploadResp, the same class getJsonCls returns. It shares its
 * default path with UploadVideoNewReq but expects an array reply.
 */
package com.sytalio.forum.entity.web;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.upload.UploadResp;

import org.json.JSONObject;

/**
 * 有url地址，则用url，没有则用默认地址
 */
public class UploadVideoReq extends AbsGMRequest {

    /**
     * type 2 marks video here, where the image upload uses 4. isbase64 is 0 by default.
     */
    public int type = 2;
    public int isbase64 = 0;
    public String url;
    public int duration;
    public String content;


    public void setURL(String url) {
        this.url = url;
    }

    @Override
    public Class getJsonCls() {
        return UploadResp[].class;
    }

    @Override
    public String getUrl() {

        // A url set through setURL takes precedence over the default address.
        if (GMStrUtil.isValid(url)) {
            return url;
        }
        // The host is joined to "h5/uploadvideo" without adding a slash.
        return LDRequestAPI.getHost() + "h5/uploadvideo";
    }

    @Override
    public JSONObject getJsonObject() {
        // Only type and isbase64 are put in the body. Any exception is swallowed, and the object
        // is returned as filled so far.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("isbase64", isbase64);
        } catch (Exception e) {
        }
        return object;
    }


    /**
     * 上传多个视频
     */
    public void upload(Context context, String[] base_images, GMApiHandler<UploadResp[]> handler) {
        // The array overload and the single-string overload below send the same request object.
        // Only the shape of the data differs.
        GMNetRequest.getInstance().uploadByBase64(context, this, base_images, handler);
    }

    /**
     * 上传单个视频
     */
    public void upload(Context context, String base_image, GMApiHandler<UploadResp[]> handler) {
        GMNetRequest.getInstance().uploadByBase64(context, this, base_image, handler);
    }

}
