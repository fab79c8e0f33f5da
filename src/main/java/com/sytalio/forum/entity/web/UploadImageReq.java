/*
 * Uploads one or more base64-encoded images. The object carries the form fields type and isbase64,
 * and getUrl picks the target address. Each upload overload hands this object and the image data
 * to GMNetRequest.uploadByBase64. The reply class is an array of UploadResp, which matches the
 * handler type both overloads take. Call setURL before upload when the default address is not
 * wanted.
 */
package com.sytalio.forum.entity.web;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.entity.upload.UploadResp;

import org.json.JSONObject;

/**
 * 有url地址，则用url，没有则用默认地址
 */
public class UploadImageReq extends AbsGMRequest {

    /**
     * Sent as "type". It is 4 here, while both video requests use 2.
     */
    public int type = 4;
    /**
     * 1 marks the payload as base64, the form the upload overloads pass.
     */
    public int isbase64 = 1;
    public String url;

    public void setURL(String url) {
        this.url = url;
    }

    @Override
    public Class getJsonCls() {
        return UploadResp[].class;
    }

    @Override
    public String getUrl() {

        // A url from setURL wins when GMStrUtil.isValid accepts it. Otherwise "/upload" is
        // appended to BaseUrl from the base class.
        if (GMStrUtil.isValid(url)) {
            return url;
        }
        return BaseUrl + "/upload";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        // Any exception while filling the body is swallowed, and the fields put so far are
        // returned.
        try {
            object.put("type", type);
            object.put("isbase64", isbase64);
        } catch (Exception e) {
        }
        return object;
    }


    /**
     * 上传多张图片
     */
    public void upload(Context context, String[] base_images, GMApiHandler<UploadResp[]> handler) {
        // This object is what gets handed over, so url, type and isbase64 should be set before
        // this call.
        GMNetRequest.getInstance().uploadByBase64(context, this, base_images, handler);
    }

    /**
     * 上传单张图片
     */
    public void upload(Context context, String base_image, GMApiHandler<UploadResp[]> handler) {
        GMNetRequest.getInstance().uploadByBase64(context, this, base_image, handler);
    }

}
