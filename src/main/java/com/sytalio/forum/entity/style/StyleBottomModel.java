/*
 * Holds one bottom-bar entry of an activity style: its title, icon path, text colour and id.
 * isValid reports whether the icon exists as a file and logs a warning when it does not. getJson
 * writes the fields under the same keys for StyleVersionResp. textcolor starts as #959596 until it
 * is assigned.
 */
package com.sytalio.forum.entity.style;

import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.GMFileUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class StyleBottomModel implements Serializable {

    public String title = "";//"诸多",
    public String icon = "";//:"http://23.png",
    public String textcolor = "#959596";//:"#ffffff"
    public int bottom_id;

    public boolean isValid() {
        if (GMFileUtil.isFileExists(icon)) {
            return true;
        }
        LogUtil.w("StyleBottomModel icon %s 被删除无效", icon + "");
        return false;
    }

    public JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("icon", icon);
            jsonObject.put("textcolor", textcolor);
            jsonObject.put("bottom_id", bottom_id);
        } catch (Exception e) {

        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "StyleSceneModel{" +
                "title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", textcolor='" + textcolor + '\'' +
                '}';
    }
}
