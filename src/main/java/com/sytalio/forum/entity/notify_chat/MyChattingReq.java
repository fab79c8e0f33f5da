/*
 * Request for one conversation's messages, sent to msgview with a page size, the conversation plid
 * and at most one paging anchor. setLastPmid and setFirstPmid each set one anchor and clear the
 * other.
 */
package com.sytalio.forum.entity.notify_chat;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单人聊天记录 : 请求
 */
public class MyChattingReq extends AbsGMRequest {

    public int count = 10;          // 一页几个
    public String plid = "";        // 聊天记录对象
    public String lastpmid = "";    // 上拉MessageId
    public String firstpmid = "";   // 下拉MessageId

    public MyChattingReq() {
    }

    @Override
    public Class getJsonCls() {
        return MyChattingResp[].class;
    }

    /**
     * Clearing firstpmid keeps only one anchor in the body; for example, after setLastPmid("42")
     * the body has lastpmid "42" and firstpmid "".
     */
    public void setLastPmid(String lastPmid) {
        this.lastpmid = lastPmid;
        this.firstpmid = "";
    }

    public void setFirstPmid(String firstPmid) {
        this.firstpmid = firstPmid;
        this.lastpmid = "";
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/msgview";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("count", count);
            object.put("plid", plid);
            object.put("lastpmid", lastpmid);
            object.put("firstpmid", firstpmid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
