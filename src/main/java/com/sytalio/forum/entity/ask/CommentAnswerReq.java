/*
 * Posts a follow-up or reply inside a paid question. source picks the kind: text uses content,
 * voice uses audio_id and duration, and images use the aid id list. audioUrl and imageUrl are
 * never put into the body; they only keep local values for display. The reply parses into
 * CommentAnswerResp.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 付费问答中的追问/回复
 * source：1 文字，2 语音，3 图片
 */
public class CommentAnswerReq extends AbsGMRequest {

    public int qst_id;
    public String id; // 回答id
    public int source;
    public String content = "";
    public String audio_id = "";
    public String audioUrl = ""; // 只在本地显示
    public int duration;
    public String imageUrl = ""; // 只在本地显示
    public ArrayList<String> aid = new ArrayList<>(); // 图片id

    /**
     * 图片id的json数组，没有图片时为空
     */
    public String getImageJson() {
        // Both a null list and an empty list return an empty string; for example, ids a and b give
        // ["a","b"].
        if (aid == null || aid.isEmpty()) {
            return "";
        }
        return new JSONArray(aid).toString();
    }

    @Override
    public Class getJsonCls() {
        return CommentAnswerResp.class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/ask/comment/add";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("qst_id", qst_id);
            json.put("id", id);
            json.put("source", source);
            json.put("content", content);
            json.put("audio_id", audio_id);
            json.put("duration", duration);
            // aid always goes out as a JSON array, and an empty list gives an empty array rather
            // than the empty string that getImageJson returns.
            json.put("aid", new JSONArray(aid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<CommentAnswerResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
