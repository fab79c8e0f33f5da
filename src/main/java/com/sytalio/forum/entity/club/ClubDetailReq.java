/*
 * Builds the request for a club's thread list. fid goes into the URL path as "/threads/<fid>", and
 * the other fields form the JSON body. Paging uses cursors, not page numbers: resetPage clears the
 * cursors and sets overview to 1 for the first load, and plusPage copies a cursor from the last
 * loaded post and sets overview to 0. plusPage reads order when it is called, so order must be set
 * before paging starts.
 */
package com.sytalio.forum.entity.club;

import com.gm.common.utils.CollectionUtils;
import com.gm.lib.http.BaseRequest;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubDetailReq extends BaseRequest implements Serializable {
    private static final String KEY_OVERVIEW = "overview";
    private static final String KEY_COUNT = "count";
    private static final String KEY_LASTPOST = "lastpost";
    private static final String KEY_ORDER = "order";
    private static final String KEY_LAST_TID = "last_tid";
    private static final String KEY_TYPE_ID = "type_id";

    /**
     * fid is not put in the body. An empty fid gives a URL that ends in "/threads/".
     */
    public String fid = "";
    public String type_id = "";
    public String last_tid = "";
    public int order = 0;
    public String lastpost = "";
    public int count = 20;
    /**
     * Set to 1 for the first request and 0 for follow-up requests, by resetPage and plusPage.
     */
    public int overview = 1;

    public int getOverview() {
        return overview;
    }

    public void setOverview(int overview) {
        this.overview = overview;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getLast_tid() {
        return last_tid;
    }

    public void setLast_tid(String last_tid) {
        this.last_tid = last_tid;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getLastpost() {
        return lastpost;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Leaves fid, type_id, order and count as they are, so only the cursors restart.
     */
    public void resetPage() {
        overview = 1;
        last_tid = "";
        lastpost = "";
    }

    /**
     * Each branch clears the other cursor, so only one of lastpost and last_tid is non-empty after
     * this call.
     */
    public void plusPage(String tid, String lastpostStr) {
        overview = 0;
        if (order == 0) {
            // order 0 pages by lastpost
            this.last_tid = "";
            this.lastpost = lastpostStr;
        } else {
            // other orders page by last_tid
            this.last_tid = tid;
            this.lastpost = "";
        }
    }

    /**
     * Takes the cursor from the last element. For example, with order 0 and a last post whose
     * lastpost is "X", the next body carries lastpost "X" and an empty last_tid. When
     * CollectionUtils reports the list empty, no field changes and the method returns false, so
     * callers can tell there is nothing to page from.
     */
    public boolean plusPage(ArrayList<ClubDetailPostModel> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            plusPage(list.get(list.size() - 1).getTid(),
                    list.get(list.size() - 1).getLastpost());
            return true;
        }
        return false;
    }

    private String getFidUrl() {
        return "/" + fid;
    }

    @Override
    public Class getJsonCls() {
        return ClubDetailResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/threads" + getFidUrl();
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TYPE_ID, type_id);
            jsonObject.put(KEY_LAST_TID, last_tid);
            jsonObject.put(KEY_ORDER, order);
            jsonObject.put(KEY_LASTPOST, lastpost);
            jsonObject.put(KEY_COUNT, count);
            jsonObject.put(KEY_OVERVIEW, overview);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "ClubDetailReq{" +
                "fid='" + fid + '\'' +
                ", type_id='" + type_id + '\'' +
                ", last_tid='" + last_tid + '\'' +
                ", order=" + order +
                ", lastpost='" + lastpost + '\'' +
                ", count=" + count +
                ", overview=" + overview +
                '}';
    }
}
