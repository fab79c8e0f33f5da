/*
 * Carries an evaluation comment with uploaded image names and local image paths, and builds a JSON
 * request body from comment and images only.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评价对应的基类
 */

public class BaseReportSubmitModel implements Serializable {
    public String comment = "";
    public ArrayList<String> images = new ArrayList<>();
    public ArrayList<String> localImage = new ArrayList<>();   // 本地图片的路径列表

    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comment", comment);

            JSONArray jsonArray = new JSONArray(images);
            // images is sent as the text of a JSON array, not as a nested array: ["a","b"] arrives
            // as the string ["a","b"].
            jsonObject.put("images", jsonArray.toString());
        } catch (Exception e) {
            // On an error the stack trace is printed and the object built so far is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
