/*
 * Sends a delete request for one thread under the "v2" host, with the thread's tid in the URL path
 * and an empty JSON body.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.common.utils.StringUtils;
import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class ThreadDeleteReq extends BaseRequest {
    public String tid = "";

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public String getUrl() {

        return LDRequestAPI.getHostWithVersion("v2") + "/threaddelete/" + tid;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        return json;
    }

    /**
     * When tid is empty nothing is sent and cb is never called, so tid must be set before this
     * call.
     */
    public void httpData(Context context, HttpCallback<ResultModel> cb) {
        if(!StringUtils.isEmpty(tid)) {
            RequestManager.getInstance().request(context, this, cb);
        }
    }

}
