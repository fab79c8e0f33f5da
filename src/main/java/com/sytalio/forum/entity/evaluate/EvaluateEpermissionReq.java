/*
 * Asks the /epermission path on the shop host whether the user may act on an evaluation, and
 * parses the reply as a ResultModel. The check is chosen by the type codes listed on that field.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 测评-发起测评权限
 */
public class EvaluateEpermissionReq extends AbsGMRequest {
    public int evaluation_id; //测评ID
    public int type;  //1：判断是否可以提交报告, 3：测评竞猜’按钮显示文字,4：判断是否可以参与测评竞猜,5:判断是否可以参与评论

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/epermission";
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("evaluation_id", evaluation_id);
            // type has no preset value, so unless it is set, 0 is sent, which is none of the
            // listed codes.
            json.put("type", type);
        } catch (Exception e) {
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> callback) {
        GMNetRequest.getInstance().post(context, this, callback);
    }
}
