/*
 * Saves an expert's answer-service settings on the v3 ask-pay host: rid, price, daynum, experience
 * and online are posted together, the handler is typed for ResultModel, and getJsonCls defers to
 * the base class.
 */
package com.sytalio.forum.entity.user;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 专家回答配置
 */
public class ExpertSetServiceReq extends AbsGMRequest {

    //专家认证表的Id，必选
    public int rid;
    //价格单位(分)
    public String price;
    //时长(分钟)
    public int daynum;
    //可以不传，专家资质
    public String experience;
    //用户接单状态：0：拒绝，1：在线，修改价格必须接单状态
    public int online = 1;


    @Override
    public Class getJsonCls() {
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/expert/setservice";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", rid);
            // price is a string here, unlike the int price in ExpertServiceResp; a null price or
            // experience is dropped from the body by org.json, which lets experience be omitted.
            jsonObject.put("price", price);
            jsonObject.put("daynum", daynum);
            jsonObject.put("experience", experience);
            jsonObject.put("online", online);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
