/*
 * Requests one page of replies to a pet-mark article from the v4 host, sending object_id, page and
 * count. httpReq posts through the shared GMNetRequest, and the handler gets a PetMarkCommentModel
 * array.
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
 * @描述 宠迹评论列表
 */
public class PetMarkCommentListReq extends AbsGMRequest {
    
    public String object_id;
    
    /**
     * Has no default and no reset helpers, so page goes out as 0 until the caller sets it; count
     * defaults to 20.
     */
    public int page;
    
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return PetMarkCommentModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") +
                "/chong-jia/article-reply";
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
    
    public void httpReq(Context context, GMApiHandler<PetMarkCommentModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
    
}
