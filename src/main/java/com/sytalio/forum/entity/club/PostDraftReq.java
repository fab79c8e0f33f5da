/*
 * Requests one page of the user's drafts from the v2 draft-list endpoint. The page number is the
 * only field in the body, and the server reply is parsed as a PostDraftModel array. httpData hands
 * this request to the shared GMNetRequest instance, which posts it.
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

public class PostDraftReq extends AbsGMRequest implements Serializable {

    private final static String KEY_PAGE = "page";

    /**
     * Page number sent to the server. It starts at 1, and callers change it to fetch later pages
     * of drafts.
     */
    public int page = 1;

    @Override
    public Class getJsonCls() {
        return PostDraftModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v2")+"/draft-list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PAGE, page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    @Override
    public String toString() {
        return "PostDraftReq{" +
                ", page=" + page +
                '}';
    }

    public void httpData(Context context, GMApiHandler<PostDraftModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
