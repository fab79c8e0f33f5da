/*
 * Fetches the subcategories of one category from the school host. cid goes into the JSON body, and
 * the reply is decoded as a SubCategoryItemModel array.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.SchoolBaseUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryReq extends BaseRequest {

    /**
     * Category id, sent as cid; it is 0 if never set.
     */
    public long cid;

    @Override
    public Class getJsonCls() {
        return SubCategoryItemModel[].class;
    }

    @Override
    public String getUrl() {
        // Uses the school base URL from SchoolBaseUrl rather than BaseUrl.
        return SchoolBaseUrl.getBaseUrl() + "/category";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, HttpCallback<SubCategoryItemModel[]> callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
