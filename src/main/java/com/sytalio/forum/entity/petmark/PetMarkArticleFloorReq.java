/*
 * Requests a single floor of a pet-mark article from the v4 host: pid is the last URL segment, and
 * the body carries object_id, page and count. httpData posts through the shared GMNetRequest, and
 * the handler gets one PetMarkArticleFloorModel. resetPage and plusPage move page on from 1.
 */
package com.sytalio.forum.entity.petmark;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 宠迹帖子楼层
 */
public class PetMarkArticleFloorReq extends AbsGMRequest {

    //获取楼层的id，只需要编号
    public String pid = "";

    //页码
    public int page = 1;

    //帖子id
    public String object_id;

    //个数
    public int count = 100;

    @Override
    public Class getJsonCls() {
        return PetMarkArticleFloorModel.class;
    }

    @Override
    public String getUrl() {
        // pid defaults to an empty string, so if it is not set the URL ends in the slash.
        return LDRequestAPI.getHostWithVersion("v4") +
                "/chong-jia/post/" + pid;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("object_id", object_id);
            jo.put("page", page);
            jo.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }

    public void httpData(Context context, GMApiHandler<PetMarkArticleFloorModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }


    public void resetPage() {
        page = 1;
    }

    public void plusPage() {
        page++;
    }
}
