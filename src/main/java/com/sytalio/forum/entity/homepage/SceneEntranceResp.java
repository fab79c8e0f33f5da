/*
 * One scene entrance entry. Launching it opens the Flutter "/scene" route with a JSON string built
 * from the entry's name, id and link type.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.flutter.flutter_activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景功能入口列表
 */

public class SceneEntranceResp extends BaseTypeModel {

    public int id;
    public String name;
    public String image;
    public int link_type;//0:图片，1：数字(参数为场景ID )，2：数字（话题ID）3：链接形式（浏览器）4：地图形式
    public String link_param;


    public boolean launch(Context context){
        // Returns true whatever link_type holds; if building the params failed, the route gets an
        // empty string.
        flutter_activity.launch(context,"/scene",getSceneParams());
        return true;
    }

    public String getSceneParams() {
        JSONObject jsonObject = new JSONObject();
        String result="";
        try {
            jsonObject.put("title",name);
            jsonObject.put("id",id);
            // link_type is sent under the key "type", and link_param is not sent at all.
            jsonObject.put("type",link_type);
            jsonObject.put("fromNative",1);
             // toString(1) pretty-prints with one space of indentation; on JSONException, result
             // stays "".
             result = jsonObject.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        return "SceneEntranceResp{" +
                "id='" + id + '\'' +
                "name='" + name + '\'' +
                "image='" + image + '\'' +
                "link_type='" + link_type + '\'' +
                "link_param='" + link_param + '\'' +
                '}';
    }
}
