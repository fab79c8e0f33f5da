/*
 * Builds the request for a thread's base information. It posts tid and groupid to the v6 thread
 * baseinfo endpoint. The reply is parsed into a PostDetailNewResp and passed to the handler given
 * to httpData.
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

public class PostDetailNewReq extends AbsGMRequest implements Serializable {

    /**
     * Not referenced by any method here.
     */
    private static final String LAST_MODIFY = "lastModify";

    public int tid;
    public int groupid;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setGroupId(int groupid) {
        this.groupid = groupid;
    }

    @Override
    public Class getJsonCls() {
        return PostDetailNewResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/thread/baseinfo";
    }

    /**
     * tid and groupid are sent as ints, so an unset groupid goes out as 0.
     */
    @Override
    public JSONObject getJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("tid", tid);
            jo.put("groupid", groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public void httpData(Context context, GMApiHandler<PostDetailNewResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

    @Override
    public String toString() {
        return "PostDetailNewReq{" +
                "tid=" + tid +
                ", groupid=" + groupid +
                '}';
    }
}
