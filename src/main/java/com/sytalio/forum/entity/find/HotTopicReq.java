/*
 * Paged request for hot themes. getJsonObject sends count and page, and httpData posts this
 * request through GMNetRequest's shared instance with a handler typed to HotTopicResp arrays,
 * matching getJsonCls.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class HotTopicReq extends AbsGMRequest {
    private static final String KEY_COUNT = "count";
    private static final String KEY_PAGE = "page";
    public int count = 20; //分页传递的数据数量
    public int page = 1; //第几页

    @Override
    public Class getJsonCls() {
        return HotTopicResp[].class;
    }

    @Override
    public String getUrl() {
        // "v3" is passed to LDRequestAPI, so the host part comes from there and only "/hottheme"
        // is appended here.
        return LDRequestAPI.getHostWithVersion("v3")+ "/hottheme";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();

        try {
            obj.put(KEY_COUNT, count);
            obj.put(KEY_PAGE, page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public void httpData(Context context, GMApiHandler<HotTopicResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
