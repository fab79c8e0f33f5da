/*
 * Fetches one page of a user's collected items. The type field goes into the JSON body and also
 * picks the reply class: TYPE_SPECIAL_CONTENT decodes into SpecialtCollectListResp[], and every
 * other value decodes into HomePageResp[]. httpData and httpSpecialContent send the same request,
 * but httpSpecialContent sets the type first.
 */
package com.sytalio.forum.entity.mine;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.entity.homepage.HomePageResp;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 我的收藏
 */
public class CollectListReq extends BaseRequest {

    public static int TYPE_ALL_DY = 0;
    public static int TYPE_POST = 1;
    public static int TYPE_OTHER = 2;
    public static int TYPE_SPECIAL_CONTENT = 3;

    public String userid;
    public int type;
    public int page;
    /**
     * Page size sent with each request; it is 20 unless a caller changes it.
     */
    public int count = 20;

    @Override
    public Class getJsonCls() {
        // Example: type 3 (TYPE_SPECIAL_CONTENT) gives SpecialtCollectListResp[], while 0, 1 or 2
        // give HomePageResp[].
        if (type == TYPE_SPECIAL_CONTENT) {
            return SpecialtCollectListResp[].class;
        } else {
            return HomePageResp[].class;
        }
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/collectlist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userid);
            json.put("type", type);
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, HttpCallback<HomePageResp[]> callback) {
        RequestManager.getInstance().request(context, this, callback);
    }

    public void httpSpecialContent(Context context, HttpCallback<SpecialtCollectListResp[]> callback) {
        // The type stays set after this call, so reusing the same object with httpData would still
        // request and decode special-content items.
        this.type = TYPE_SPECIAL_CONTENT;
        RequestManager.getInstance().request(context, this, callback);
    }
}
