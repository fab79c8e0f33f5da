/*
 * Tells the ask host that an expert refuses a question, sending the question id and a reason code
 * to the ask-refused endpoint.
 */
package com.sytalio.forum.entity.ask;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家拒绝回答
 */
public class AskRefusedReq extends AbsGMRequest {
    public int qst_id;
    //1 合适问题不是我擅长的领域
    //2 没有及时回复
    //3 用户自己取消了
    public int type;

    @Override
    public Class getJsonCls() {
        // Keeps the base class's reply class; no request-specific type is declared here.
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskHost() + "/ask-refused";
    }
    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("qst_id", qst_id);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

}
