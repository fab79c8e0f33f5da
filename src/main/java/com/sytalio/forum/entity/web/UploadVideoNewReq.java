/*
 * Describes a video upload that sends type 2, isbase64 0 and the clip's duration. It targets a url
 * from setURL, or else "h5/uploadvideo" on the LDRequestAPI host. Unlike UploadVideoReq, it has no
 * upload method of its own and expects a single UploadResp rather than an array.
 */
package com.sytalio.forum.entity.web;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.upload.UploadResp;

import org.json.JSONObject;

/**
 * 有url地址，则用url，没有则用默认地址
 */
public class UploadVideoNewReq extends AbsGMRequest {

    public int type = 2;
    public int isbase64 = 0;
    /**
     * Sent in the body as "duration". It is 0 unless the caller sets it.
     */
    public int duration;
    public String url;
    public String content;


    public void setURL(String url) {
        this.url = url;
    }

    @Override
    public Class getJsonCls() {
        return UploadResp.class;
    }

    @Override
    public String getUrl() {

        // A url set through setURL takes precedence over the default address.
        if (GMStrUtil.isValid(url)) {
            return url;
        }
        // No slash is added between the host and "h5/uploadvideo".
        return LDRequestAPI.getHost() + "h5/uploadvideo";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("isbase64", isbase64);
            object.put("duration", duration);
        } catch (Exception e) {
        }
        return object;
    }

}
