/*
 * Requests one page of the users who liked a pet-mark item from the v4 host, sending info_type,
 * object_id, infoid, page and count. httpReq posts through the shared GMNetRequest, and the
 * handler gets a PetGotTalentResp array.
 */
package com.sytalio.forum.entity.petmark;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 点赞用户列表
 */
public class PetMarkLikeUserReq extends AbsGMRequest {

    public int info_type = 1;

    public String object_id;

    //评论的pid
    public String infoid;

    /**
     * Has no default, so it goes out as 0 until set. A null object_id or infoid is left out of the
     * body, because JSONObject.put drops null values.
     */
    public int page;

    public int count = 20;

    @Override
    public Class getJsonCls() {
        return PetGotTalentResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") +
                "/chong-jia/like-user";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jo = new JSONObject();
        try {

            jo.put("info_type", info_type);

            jo.put("object_id", object_id);

            jo.put("infoid", infoid);

            jo.put("page", page);

            jo.put("count", count);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }

    public void httpReq(Context context, GMApiHandler<PetGotTalentResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
