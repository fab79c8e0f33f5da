/*
 * Builds the question-submission body from many caller-set fields. getJsonObject serialises the
 * text, the image list, the target expert and the pet details, and httpData posts the result
 * through GMNetRequest with a handler typed to SendAskResp.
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
 * 提问（指定专家时 answer_uid 为专家id，普通提问为 "0"）
 * 宠物状况未选时为 -1
 */
public class SendAskReq extends AbsGMRequest {

    public int type;
    public String subject = "";
    public String content = "";
    /**
     * Starts as an empty list, so the images key is never missing.
     */
    public ArrayList<String> images = new ArrayList<>();
    public String answer_uid = "0";
    /**
     * pid, pet_cname and age default to null; org.json's put removes the key for a null value, so
     * these keys are left out of the body until they are set.
     */
    public String pid;
    public long pet_cid;
    public String pet_cname;
    public int gender;
    public String age;
    public int weight;
    public int is_sterilize = -1;
    public int is_insect = -1;
    public int is_immune = -1;
    public int is_shit = -1;
    public int is_appetite = -1;

    @Override
    public Class getJsonCls() {
        return SendAskResp.class;
    }

    @Override
    public String getUrl() {
        // Joined as the v2 ask host, a slash and the path, giving host + "/ask-question".
        return AskRequestAPI.getAskByVersion("v2") + "/" + "ask-question";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("subject", subject);
            json.put("content", content);
            // A null list is replaced by an empty JSON array; otherwise the JSONArray constructor
            // takes the list's strings in order.
            json.put("images", images != null ? new JSONArray(images) : new JSONArray());
            json.put("answer_uid", answer_uid);
            json.put("pid", pid);
            json.put("pet_cid", pet_cid);
            json.put("pet_cname", pet_cname);
            json.put("gender", gender);
            json.put("age", age);
            json.put("weight", weight);
            json.put("is_sterilize", is_sterilize);
            json.put("is_insect", is_insect);
            json.put("is_immune", is_immune);
            json.put("is_shit", is_shit);
            json.put("is_appetite", is_appetite);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<SendAskResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
