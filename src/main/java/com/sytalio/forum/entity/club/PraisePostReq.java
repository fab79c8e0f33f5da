/*
 * Likes or unlikes a post. setLike turns the boolean into the type flag and the setters fill tid
 * and pid. getJsonObject sends all three to the postlike path under BaseUrl, with AwardModel as
 * the response type.
 */
package com.sytalio.forum.entity.club;

import com.sytalio.forum.data.BasePraiseReq;
import com.sytalio.forum.entity.award.AwardModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子点赞/取消赞
 */
public class PraisePostReq extends BasePraiseReq {

    //	话题id
    public String tid;
    //	帖子pid
    public String pid;
    //	点赞状态	0：取消赞，1：点赞
    public int type;

    @Override
    public void setLike(boolean like) {
        // true maps to 1 and false to 0, matching the flag described on the type field.
        this.type = like ? 1 : 0;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/postlike";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("tid", tid);
            json.put("pid", pid);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
