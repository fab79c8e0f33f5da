/*
 * Builds the report request, whose posted JSON body carries five string fields under fixed keys.
 * The response is parsed with the base class's default JSON class, since getJsonCls only defers to
 * super.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报
 */

public class ReportReq extends AbsGMRequest {
    private static final String KEY_CID = "cid";
    private static final String KEY_UID = "uid";
    private static final String KEY_TYPE = "type";
    private static final String KEY_REPORT_UID = "report_uid";
    private static final String KEY_RESON = "reson";

    public String cid;
    public String uid;
    public String type;
    public String report_uid;
    public String reson;


    @Override
    public String getUrl() {
        return BaseUrl + "/tip-off";
    }

    @Override
    public Class getJsonCls() {
        return super.getJsonCls();
    }

    @Override
    public JSONObject getJsonObject() {
        // Keys are written exactly as the constants spell them. Under Android's org.json, a field
        // left null is dropped from the body rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_CID, cid);
            jsonObject.put(KEY_UID, uid);
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_REPORT_UID, report_uid);
            jsonObject.put(KEY_RESON, reson);
        } catch (JSONException e) {
            // On JSONException the trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
