/*
 * Pages through the home friends feed by time cursor. setRefresh puts a value in first_time and
 * zeroes last_time, and setLoadNextPage does the reverse. getJsonObject sends both cursors with a
 * fixed count of 20, and httpData posts this object through GMNetRequest to "/moments" on the v4
 * host, passing MomentsModel[] to the handler. Call one of the two setters before each httpData so
 * the cursors match the wanted direction.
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
 * 首页 朋友圈
 */
public class MomentsReq extends AbsGMRequest {


    public int first_time = 0; // 首次请求：刷新时，last_time的值
    public int last_time = 0; // 向下翻屏：加载下一屏时：不为0

    /**
     * Private with no setter, so every request asks for 20 entries.
     */
    private int count = 20;//每页帖子数量

    public MomentsReq() {
    }

    public MomentsReq(int first_time, int last_time) {
        this.first_time = first_time;
        this.last_time = last_time;
    }

    @Override
    public Class getJsonCls() {
        return MomentsModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/moments";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("first_time", first_time);
            jsonObject.put("last_time", last_time);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 刷新
     */
    public void setRefresh(int first_time) {
        this.first_time = first_time;
        // Clearing last_time is what makes isRefresh report true for this request.
        this.last_time = 0;
    }


    /**
     * 加载下一页
     *
     * @param last_time 最后一条的datemtime
     */
    public void setLoadNextPage(int last_time) {
        // For example, setLoadNextPage(12345) sends first_time 0 and last_time 12345.
        this.first_time = 0;
        this.last_time = last_time;
    }

    public boolean isRefresh() {
        // Also true for a new object and after setLoadNextPage(0), since only last_time is
        // checked.
        return last_time == 0;
    }


    public void httpData(Context context, GMApiHandler<MomentsModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
