/*
 * Fetches one page of recommended questions. It POSTs page, count and a fixed type to the v3
 * "/question/recommend/list" endpoint. The reply is parsed as a HotAskQstModel array and passed to
 * the caller's handler.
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
 * 热门问题
 * <p/>
 * 请求方式：POST
 * 请求参数：page（页码）  count（个数）  type（类型）
 */
public class HotAskQstReq extends AbsGMRequest {

    /**
     * page starts at 0 unless the caller sets it; count defaults to 20 per page.
     */
    public int page;
    public int count = 20;

    /**
     * Private with no setter, so every request from this class sends type 5.
     */
    private int type = 5; // 问答类型


    @Override
    public Class getJsonCls() {
        return HotAskQstModel[].class;
    }


    @NonNull
    @Override
    public String getUrl() {
        String askUrl = AskRequestAPI.getAskByVersion("v3");
        return askUrl + "/question/recommend/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            // All three fields are read at build time, so the caller sets page and count before
            // httpData.
            jsonObject.put("type", type);

        } catch (JSONException e) {
            // Keys are constant and values are ints, so this catch is not reached in practice; the
            // body is returned either way.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context cxt, GMApiHandler<HotAskQstModel[]> apiHandler) {
        GMNetRequest.getInstance().post(cxt, this, apiHandler);
    }
}
