/*
 * Builds the request that loads a post into the editor. It sends the thread id, post id and draft
 * id as a JSON body to the v2 post-detail endpoint. The reply is parsed into a PostDraftModel and
 * delivered to the handler passed to httpData.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailEditReq extends AbsGMRequest implements Serializable {

    public int tid;
    /**
     * Defaults to 0 when no particular post id is set.
     */
    public int pid = 0;
    public int draft_id;

    @Override
    public Class getJsonCls() {
        return PostDraftModel.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v2") + "/post-detail";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jo = new JSONObject();
        // A JSONException is only printed, so the caller still gets an object, possibly with fewer
        // keys.
        try {
            jo.put("tid", tid);
            jo.put("pid", pid);
            jo.put("draft_id", draft_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public String toString() {
        return "PostDetailEditReq{" +
                "tid=" + tid +
                ", pid=" + pid +
                '}';
    }

    public void httpData(Context context, GMApiHandler<PostDraftModel> handler) {
        // Posts through the shared GMNetRequest instance; the body comes from getJsonObject and
        // the URL from getUrl.
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
