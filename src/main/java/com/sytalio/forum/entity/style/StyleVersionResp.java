/*
 * Carries the full description of an activity style: its id, two images, a list of scene entries,
 * an optional ad and a list of bottom entries. getBottom finds a bottom entry by its id. getJso
 * rebuilds a JSON object from the fields by asking each scene, bottom and ad model for its own
 * getJson, using keys named like the fields.
 */
package com.sytalio.forum.entity.style;

import com.gm.common.utils.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StyleVersionResp implements Serializable {

    public int id = 0;
    public String scene_img = "";//"http://xxxx.png",//首页入口图片
    public String bottom_img = "";//"http://xxxxx.png"
    public ArrayList<StyleSceneModel> scene_info = new ArrayList<>();

    public StyleADModel ad_info;
    public ArrayList<StyleBottomModel> bottom_info = new ArrayList<>();

    /**
     * Linear scan that returns the first entry whose bottom_id matches, or null when none does. If
     * two entries share an id, the later one is never returned.
     */
    public StyleBottomModel getBottom(int bottom_id)
    {
        for (StyleBottomModel bottomModel : bottom_info) {
            if (bottomModel.bottom_id == bottom_id) {
                return bottomModel;
            }
        }
        return null;
    }

    public JSONObject getJso() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("scene_img", scene_img);
            jsonObject.put("bottom_img", bottom_img);

            JSONArray sceneArray = new JSONArray();
            // The scene list is walked only when CollectionUtil.isListMoreOne(scene_info) holds;
            // otherwise scene_info is still written, as an empty array.
            if (CollectionUtil.isListMoreOne(scene_info)) {
                for (StyleSceneModel sceneModel : scene_info) {
                    JSONObject jsonScene = sceneModel.getJson();
                    sceneArray.put(jsonScene);
                }
            }
            jsonObject.put("scene_info", sceneArray);

            JSONArray jsonArray = new JSONArray();
            // Bottom entries follow the same rule as scenes: the list is walked only when
            // isListMoreOne holds, and otherwise an empty bottom_info array is written.
            if (CollectionUtil.isListMoreOne(bottom_info)) {
                for (StyleBottomModel bottomModel : bottom_info) {
                    JSONObject jsonBottom = bottomModel.getJson();
                    jsonArray.put(jsonBottom);
                }
            }
            jsonObject.put("bottom_info", jsonArray);

            // When ad_info is null, its key is left out of the object entirely, unlike the two
            // lists, which are always written.
            if (ad_info != null)
            {
                jsonObject.put("ad_info", ad_info.getJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "StyleVersionResp{" +
                "id=" + id +
                ", scene_img='" + scene_img + '\'' +
                ", scene_info=" + scene_info +
                ", ad_info=" + ad_info +
                ", bottom_img='" + bottom_img + '\'' +
                ", bottom_info=" + bottom_info +
                '}';
    }
}
