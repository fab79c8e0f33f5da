/*
 * Creates a reminder by POSTing pid, action, type, timing, first-use, count, goods, frequency and
 * follow-up settings to the v3 "/remind/create" endpoint. The reply is a single
 * PetRemindCreateResp carrying a completion time. Fill every public field before calling httpData:
 * getJsonObject always writes all nine keys, so any field left unset is sent as 0 rather than left
 * out.
 */
package com.sytalio.forum.entity.pet_notice;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建提醒
 * is_first	是否首驱（1是0否）
 * injections_num	已用次数
 * goods_id	商品id
 * frequency	频率（单位月）
 * is_next	是否设置提醒（1是0否）
 */
public class PetRemindCreateReq extends AbsGMRequest {
    public int pid;
    public int action;
    public int type;
    /**
     * Passed through unchanged as "last_time". This class does no unit conversion.
     */
    public long last_time;
    public int is_first;
    public int injections_num;
    /**
     * Declared long, while PetRemindGoodsListResp.goods_id is int, so an id taken from the goods
     * list widens here without loss.
     */
    public long goods_id;
    public int frequency;
    public int is_next;

    @Override
    public Class getJsonCls() {
        return PetRemindCreateResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/remind/create";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", pid);
            jsonObject.put("action", action);
            jsonObject.put("type", type);
            jsonObject.put("last_time", last_time);
            jsonObject.put("is_first", is_first);
            jsonObject.put("injections_num", injections_num);
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("frequency", frequency);
            jsonObject.put("is_next", is_next);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The same post call as the other request classes, under the name httpData instead of httpReq.
     */
    public void httpData(Context context, GMApiHandler<PetRemindCreateResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
