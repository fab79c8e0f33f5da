/*
 * Holds one scene entry of an activity style and inherits the type field and the launch logic of
 * BaseTypeModel. isValid reports whether the icon exists as a file and logs a warning when it does
 * not. getJson writes title, type, url, icon, text colour and scene id under matching keys for
 * StyleVersionResp.
 */
package com.sytalio.forum.entity.style;

import android.content.Context;

import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.GMFileUtil;
import com.sytalio.forum.entity.homepage.BaseTypeModel;

import java.io.Serializable;

import org.json.JSONObject;

public class StyleSceneModel extends BaseTypeModel implements Serializable{

    public String title = "";//"诸多",
    public String url = "";//:"http://xxx.com",
    public String icon = "";//:"http://23.png",
    public String textcolor = "#959596";//:"#ffffff"
    public int scene_id;//":"scene_id"


    public boolean isValid() {
        if (GMFileUtil.isFileExists(icon)) {
            return true;
        }
        LogUtil.w("StyleSceneModel icon %s 被删除无效", icon + "");
        return false;
    }

    /**
     * Delegates to the inherited three-argument launch, passing this entry's url and title.
     */
    public void launch(Context context)
    {
        launch(context, url, title);
    }

    public JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("type", type);
            jsonObject.put("url", url);
            jsonObject.put("icon", icon);
            jsonObject.put("textcolor", textcolor);
            jsonObject.put("scene_id", scene_id);
        } catch (Exception e) {

        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "StyleSceneModel{" +
                "title='" + title + '\'' +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", icon='" + icon + '\'' +
                ", textcolor='" + textcolor + '\'' +
                ", scene_id=" + scene_id +
                '}';
    }
}
