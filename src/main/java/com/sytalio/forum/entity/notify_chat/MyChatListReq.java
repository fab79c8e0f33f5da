/*
 * Paged request for the user's chat conversation list; page and count go to the message path and
 * the reply is read as an array of MyChatListResp. resetPage and plusPage move the page cursor
 * between loads.
 */
package com.sytalio.forum.entity.notify_chat;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的聊天记录列表
 */
public class MyChatListReq extends AbsGMRequest {

    /** 赢得纪录 */
    public static final int STATUS_MY_WIN_RECORD = 0;
    /** 参与情况 */
    public static final int STATUS_MY_PARTICIPATION = 1;


    /**
     * Pages start at 1; resetPage returns here and plusPage adds one for each further load.
     */
    public int page = 1;
    public int count = 10;

    public MyChatListReq() {
    }

    @Override
    public Class getJsonCls() {
        return MyChatListResp[].class;
    }

    public void resetPage() {
        this.page = 1;
    }

    public void plusPage() {
        this.page++;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/message";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
