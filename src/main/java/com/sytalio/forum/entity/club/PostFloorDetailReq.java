/*
 * Describes the request for one post floor and its replies. The URL is BaseUrl plus /post/ and the
 * pid, the JSON body carries page, count, tid and pid, and the reply is parsed into a single
 * PostFloorModel. Callers set tid and pid, move through pages with plusPage and resetPage, and
 * send the request with httpData through the shared GMNetRequest.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子楼层回复请求Model
 */
public class PostFloorDetailReq extends AbsGMRequest implements Serializable {

    private static final String KEY_PAGE = "page";
    private static final String KEY_COUNT = "count";

    public String tid = "";
    /**
     * Has no default value, so it must be set before getUrl is called, or the path ends in
     * "/null".
     */
    public String pid;
    public int page = 1;
    /**
     * Number of items per page requested from the server: 100 unless changed with setCount.
     */
    public int count = 100;

    @Override
    public Class getJsonCls() {
        return PostFloorModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/post" + getPidUrl();
    }

    public String getPidUrl() {
        return "/" + pid;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PAGE, page);
            json.put(KEY_COUNT, count);
            json.put("tid", tid);
            json.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void resetPage() {
        page = 1;
    }

    public void plusPage() {
        page++;
    }

    public void httpData(Context context, GMApiHandler<PostFloorModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }


}
