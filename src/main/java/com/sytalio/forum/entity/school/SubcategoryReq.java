/*
 * Requests one page of knowledge items for a first-level and second-level tag pair from the school
 * base URL plus /subcategory, parsing the reply as KnowledgeItemModel[]. The caller sets cid,
 * sub_cid, page and count, which getJsonObject copies into the body, then calls httpData to hand
 * this request and a callback to RequestManager.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.RequestManager;
import com.gm.lib.http.HttpCallback;
import com.sytalio.forum.data.SchoolBaseUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 养宠圈 - 二级菜单下的知识列表
 */
public class SubcategoryReq extends BaseRequest {

    /**
     * 一级标签id
     */
    public int cid;
    /**
     * 二级标签id
     */
    public int sub_cid;
    /**
     * 页数码
     */
    public int page;
    /**
     * 每页数据条数
     */
    public int count;

    @Override
    public Class getJsonCls() {
        return KnowledgeItemModel[].class;
    }

    @Override
    public String getUrl() {
        return SchoolBaseUrl.getBaseUrl() + "/subcategory";
    }

    @Override
    public JSONObject getJsonObject() {
        // All four ints default to 0 and are sent unchanged, so an unset page or count goes out as
        // 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cid", cid);
            jsonObject.put("sub_cid", sub_cid);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The parameter takes any Context despite its name; the parsed array reaches the caller
     * through handler, not through a return value.
     */
    public void httpData(Context activity, HttpCallback<KnowledgeItemModel[]> handler) {
        RequestManager.getInstance().request(activity, this, handler);
    }

}
