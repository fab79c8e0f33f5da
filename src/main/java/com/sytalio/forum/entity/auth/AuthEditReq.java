/*
 * Request that submits or edits a user's authentication application to the /edit path under the
 * auth base URL. Callers fill the public fields. getJsonObject copies them into a JSON body, and
 * the reply is typed as AuthEditResp.
 */
package com.sytalio.forum.entity.auth;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.AuthBaseUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑认证
 */
public class AuthEditReq extends BaseRequest {
    public String real_name = "";
    /**
     * Unlike the other string fields, phone has no default, so it is null until set.
     */
    public String phone;
    public int type;
    public String id_card = "";
    public String company = "";
    public String positional = "";
    /**
     * Lists of image strings, one per kind of image. Each is sent as a JSON array.
     */
    public ArrayList<String> certificate_img = new ArrayList<String>();
    public ArrayList<String> handid_img = new ArrayList<String>();
    public ArrayList<String> id_img = new ArrayList<String>();

    @Override
    public Class getJsonCls() {
        return AuthEditResp.class;
    }

    @Override
    public String getUrl() {
        return AuthBaseUrl.getBaseUrl() + "/edit";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null phone is left out of
            // the body.
            json.put("phone", phone);
            json.put("real_name", real_name);
            json.put("type", type);
            json.put("id_card", id_card);
            json.put("company", company);
            json.put("positional", positional);
            // A null or empty list is still sent as an empty array, so all three image keys are
            // always present.
            if (certificate_img != null && certificate_img.size() > 0) {
                json.put("certificate_img", new JSONArray(certificate_img));
            } else {
                json.put("certificate_img", new JSONArray());
            }
            if (handid_img != null && handid_img.size() > 0) {
                json.put("handid_img", new JSONArray(handid_img));
            } else {
                json.put("handid_img", new JSONArray());
            }
            if (id_img != null && id_img.size() > 0) {
                json.put("id_img", new JSONArray(id_img));
            } else {
                json.put("id_img", new JSONArray());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, HttpCallback<AuthEditResp> callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
