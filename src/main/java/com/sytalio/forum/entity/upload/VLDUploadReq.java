/*
 * Describes an image upload to the shop host's /upload path with an empty JSON body, expecting an
 * array of UploadResp; it carries no type and has no httpData helper.
 */
package com.sytalio.forum.entity.upload;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * @Package: com.sytalio.forum.entity.upload
 * @Description: 图像上传请求
 */
public class VLDUploadReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return UploadResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/upload";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }
}
