/*
 * Request to the /upload path under the auth base URL that parses the reply as an array of
 * ImageModel. Its JSON body is empty.
 */
package com.sytalio.forum.entity.auth;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.AuthBaseUrl;

import org.json.JSONObject;

/**
 * 上传图片
 */
public class AuthUploadReq extends BaseRequest {
    @Override
    public Class getJsonCls() {
        // The reply is read as a JSON array, not an object, hence the array class and the
        // ImageModel[] callback.
        return ImageModel[].class;
    }

    @Override
    public String getUrl() {
        return AuthBaseUrl.getBaseUrl() + "/upload";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    public void httpData(Context context, HttpCallback<ImageModel[]> callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
