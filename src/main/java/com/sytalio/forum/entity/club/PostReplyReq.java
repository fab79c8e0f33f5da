/*
 * Builds the request that posts a reply to a thread. The URL is BaseUrl plus /newreply/ and the
 * tid, and the server reply is parsed into a PostFloorModel. Callers fill in tid, message,
 * attachment ids and mentioned user ids through the setters, and getJsonObject turns them into the
 * request body. fid and picturePathList are stored on the object but are not put into the body.
 */
package com.sytalio.forum.entity.club;

import com.gm.lib.net.AbsGMRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子回复请求Model
 */
public class PostReplyReq extends AbsGMRequest {

    private static final String KEY_AID = "aid";        //	附件id
    private static final String KEY_FID = "fid";        //	版块id
    private static final String KEY_MESSAGE = "message";    //	内容
    public String tid;    //   话题id
    public String fid;   //	版块id
    public String message;//	内容
    public List<String> aid;
    public List<String> at_uids;
    public List<String> picturePathList;

    /**
     * There is no null check here, so tid must be set before getUrl is called.
     */
    private String getTidUrl() {
        return "/" + tid;
    }


    public PostReplyReq() {
    }

    @Override
    public Class getJsonCls() {
        return PostFloorModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/newreply" + getTidUrl();
    }


    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();

        try {
            json.put("tid", tid);
            json.put(KEY_MESSAGE, message);
            // 加入图片

            if (aid != null && aid.size() > 0) {
                json.put(KEY_AID, new JSONArray(aid));
            } else {
                json.put(KEY_AID, new JSONArray());
            }

            // Mentioned user ids follow the same rule: [] is sent when there are none.
            if (at_uids != null && at_uids.size() > 0) {
                json.put("at_uids", new JSONArray(at_uids));
            } else {
                json.put("at_uids", new JSONArray());
            }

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

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setAtUids(List<String> at_uids) {
        this.at_uids = at_uids;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getAid() {
        return aid;
    }

    public void setAid(List<String> aid) {
        this.aid = aid;
    }

    public ArrayList<String> getPicturePathList() {
        // Returns a new ArrayList filled element by element, so callers can change it without
        // affecting picturePathList. A null field gives an empty list.
        ArrayList<String> backPath = new ArrayList<>();
        if (picturePathList != null) {
            for (int i = 0; i < picturePathList.size(); i++) {
                backPath.add(picturePathList.get(i));
            }
        }

        return backPath;
    }

    public void setPicturePathList(List<String> picturePathList) {
        this.picturePathList = picturePathList;
    }

    @Override
    public String toString() {
        return "PostReplyReq{" +
                "tid='" + tid + '\'' +
                ", fid='" + fid + '\'' +
                ", message='" + message + '\'' +
                ", aid=" + aid +
                ", picturePathList=" + picturePathList +
                '}';
    }
}
