/*
 * Requests a page of a user's collections from BaseUrl + "/collectlist", with type choosing the
 * kind of content. getJsonCls reads type, so TYPE_SPECIAL_CONTENT replies parse as
 * SpecialtCollectListResp[] and every other type parses as CollectListResp[]. httpSpecialContent
 * sets that type before posting, so the parse class and the handler type agree. httpData leaves
 * type as the caller set it, and its handler expects CollectListResp[].
 */
package com.sytalio.forum.entity.collect;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.mine.SpecialtCollectListResp;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectListReq extends AbsGMRequest {


    public static int TYPE_ALL_DY = 0;

    public static int TYPE_POST = 1;

    public static int TYPE_OTHER = 2;

    /**
     * 专题收藏内容
     */
    public static int TYPE_SPECIAL_CONTENT = 3;


    /**
     * 类型
     */
    public int type;

    /**
     * 用户id
     */
    public String userid;

    /**
     * 页码
     */
    public int page;

    /**
     * 每次请求的记录数，默认为20
     */
    public int count = 20;


    @Override
    public String getUrl() {
        return BaseUrl + "/collectlist";
    }

    @Override
    public Class getJsonCls() {
        if (type == TYPE_SPECIAL_CONTENT) {
            return SpecialtCollectListResp[].class;
        }
        return CollectListResp[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    public void httpData(Context context, GMApiHandler<CollectListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

    /**
     * 专题收藏列表
     */
    public void httpSpecialContent(Context context, GMApiHandler<SpecialtCollectListResp[]> handler) {
        // Set before posting so that the body's "type" and getJsonCls both select the
        // special-content format. The field keeps this value afterwards, so reusing the same
        // object for httpData would still send type 3.
        type = TYPE_SPECIAL_CONTENT;
        GMNetRequest.getInstance().post(context, this, handler);
    }


}
