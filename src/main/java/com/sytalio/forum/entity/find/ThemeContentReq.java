/*
 * Paged request for a theme's content on the v3 path "/theme/content". getJsonObject sends count,
 * page, type and tid, and httpData posts through GMNetRequest's shared instance with replies typed
 * as a single ThemeContentResp.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeContentReq extends AbsGMRequest {
    private static final String KEY_COUNT = "count";
    private static final String KEY_PAGE = "page";

    public int count = 20; //分页传递的数据数量
    public int page = 1; //第几页
    public int type = 1;  //帖子类型：0全部1热门2视频3晒文
    /**
     * Theme id sent as "tid"; unless it is set before posting, 0 is sent.
     */
    public int tid;

    @Override
    public Class getJsonCls() {
        return ThemeContentResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3")+ "/theme/content";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();

        try {
            obj.put(KEY_COUNT, count);
            obj.put(KEY_PAGE, page);
            obj.put("type", type);
            obj.put("tid", tid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public void httpData(Context context, GMApiHandler<ThemeContentResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
