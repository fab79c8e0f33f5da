/*
 * Builds the request that likes or unlikes a reply, or a reply to a reply, and posts it to the v6
 * post-comment-like endpoint. setLike overrides BasePraiseReq and maps the boolean to type 1 or 0.
 * getJsonObject sends tid, pid, the comment id under the key "id", and type. The server reply is
 * parsed as an AwardModel.
 */
package com.sytalio.forum.entity.club;

import com.sytalio.forum.data.BasePraiseReq;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.award.AwardModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PraisePostCommentReq extends BasePraiseReq {

    private static final String KEY_TID = "tid";
    private static final String KEY_PID = "pid";
    private static final String KEY_CID = "id";
    private static final String KEY_TYPE = "type";

    //	话题id
    public String tid;

    //	帖子回复pid
    public String pid;

    //	如果是回复回复,则传入回复的id
    public int id;

    //	点赞状态	0：取消赞，1：点赞
    public int type;

    @Override
    public void setLike(boolean like) {
        if (like) {
            this.type = 1;
        } else {
            this.type = 0;
        }
    }

    public PraisePostCommentReq() {
    }

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6")+"/post-comment-like";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();

        try {

            // A missing tid is replaced with "0" on the field itself, so the field stays "0" for
            // any later call as well.
            if (tid == null) {
                tid = "0";
            }

            json.put(KEY_TID, tid);
            json.put(KEY_PID, pid);
            json.put(KEY_CID, id);
            json.put(KEY_TYPE, type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }


    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * getCid and setCid read and write the same id field that is sent under the key "id".
     */
    public int getCid() {
        return id;
    }

    public void setCid(int cid) {
        this.id = cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
