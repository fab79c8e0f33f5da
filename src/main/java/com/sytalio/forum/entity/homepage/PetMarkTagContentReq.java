/*
 * Fetches one page of pet-mark entries filtered by tag name from "/chong-jia/tag-list" on the v4
 * host, reusing PetMarkListModel[] as the reply type. Paging goes by page number rather than by
 * time cursor, starting at 0 with 20 per page.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签筛选后的列表
 */
public class PetMarkTagContentReq extends AbsGMRequest {

    public String tag_name;
    /**
     * Starts at 0, unlike LikeUsersReq, which starts at 1. The caller must advance it.
     */
    public int page = 0;
    private int count = 20;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/chong-jia/tag-list";
    }

    @Override
    public Class getJsonCls() {
        return PetMarkListModel[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            // put drops a null tag_name from the body, so no filter value is sent.
            jsonObject.put("tag_name", tag_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    public void httpData(Context context, GMApiHandler<PetMarkListModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
