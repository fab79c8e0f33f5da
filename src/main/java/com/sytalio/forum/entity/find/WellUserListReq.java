/*
 * Paged request for a user list filtered by type_id on the v3 path "/well/user/list". count, page
 * and type_id form the body, and httpData posts through GMNetRequest's shared instance with a
 * handler typed to WellUserListResp arrays.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class WellUserListReq extends AbsGMRequest {
    public int count = 20; //分页传递的数据数量
    public int page = 1; //第几页
    public int type_id; //	达人类型

    @Override
    public Class getJsonCls() {
        return WellUserListResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3")+ "/well/user/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("count", count);
            obj.put("page", page);
            obj.put("type_id", type_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public void httpData(Context context, GMApiHandler<WellUserListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
