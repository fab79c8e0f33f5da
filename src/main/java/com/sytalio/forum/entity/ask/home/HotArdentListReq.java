/*
 * Fetches one page of hot answerers. It POSTs page and count to the v3 "/ardent/list" endpoint,
 * and the reply is parsed as a HotArdenListModel array for the caller's handler.
 */
package com.sytalio.forum.entity.ask.home;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答首页热门达人列表
 */
public class HotArdentListReq extends AbsGMRequest {

    public int page = 1; // 第几页
    /**
     * By default the request asks for page 1 with five entries; callers change page to move
     * through the list.
     */
    public int count = 5; // 每页个数


    @Override
    public Class getJsonCls() {
        return HotArdenListModel[].class;
    }


    @NonNull
    @Override
    public String getUrl() {
        String askUrl = AskRequestAPI.getAskByVersion("v3");
        return askUrl + "/ardent/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            // The current field values are read when the body is built, so changes made before
            // httpData are sent.
            jsonObject.put("count", count);

        } catch (JSONException e) {
            // Keys are constants and values are ints, so this catch is not reached in practice;
            // the object is returned either way.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context cxt, GMApiHandler<HotArdenListModel[]> apiHandler) {
        GMNetRequest.getInstance().post(cxt, this, apiHandler);
    }


}
