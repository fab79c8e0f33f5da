/*
 * One report submission item for an evaluation metric. It writes pid, together with the inherited
 * comment and images, into a JSON object.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交报告Model
 */
public class ReportSubmitModel extends BaseReportSubmitModel implements Serializable {
    public int pid;    //约测评指标id

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("pid", pid);
            json.put("comment", comment);
            json.put("images", new JSONArray(images));
        } catch (Exception e) {
            // On failure the stack trace is printed, and the object is still returned with
            // whatever keys were added before the error.
            e.printStackTrace();
        }
        return json;
    }
}
