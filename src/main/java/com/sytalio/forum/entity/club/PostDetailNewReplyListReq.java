/*
 * Builds the paged request for a thread's replies on the v6 reply-list endpoint. Paging state
 * lives in latest_time and is_filed, which resetPage clears. Sort direction lives in order, set
 * through setInvertedOrder. The server reply is parsed as an array of PostDetailNewReplyListModel.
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

public class PostDetailNewReplyListReq extends AbsGMRequest implements Serializable {

    public String tid;

    public int latest_time = 0;
    public int count = 20;
    /**
     * Starts at -1, so isReverse reports false until setInvertedOrder is called.
     */
    public int order = -1;
    public int is_filed = 0;
    public int groupid = 0;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Clears only the paging cursor. count, order and groupid keep their values.
     */
    public void resetPage() {
        this.latest_time = 0;
        this.is_filed = 0;
    }

    public void setInvertedOrder(boolean inverted) {
        // Non-inverted maps to 1 and inverted to 0. PostDetailReq uses the opposite coding.
        this.order = !inverted ? 1 : 0;
    }

    public boolean isReverse() {
        return order == 0;
    }

    @Override
    public Class getJsonCls() {
        // Array class, so the response body is read as a JSON array of replies.
        return PostDetailNewReplyListModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/thread/replylist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("tid", tid);
            jo.put("latest_time", latest_time);
            jo.put("count", count);
            jo.put("order", order);
            jo.put("is_filed", is_filed);
            jo.put("groupid", groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public void httpData(Context context, GMApiHandler<PostDetailNewReplyListModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
