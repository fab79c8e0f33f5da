package com.sytalio.forum.entity.school;

import java.io.Serializable;

/**
 * 一个 分类 Model
 "scene": [{"sid": 10001,
 "scene_name": "状况百出",
 "cover_img": "",
 "scene_recommend": "冒险遇坏事"
 }
 */

public class SceneItemModel implements Serializable {
    public static final int TYPE_ID = 1;    //根据id 跳转
    public static final int TYPE_H5 = 2;     //h5 外链跳转

    public long sid;   //场景 ID
    public String scene_name = ""; //场景名称
    public String cover_img = ""; //场景图片
    /**
     * Has no default, unlike the other strings, so it may be null.
     */
    public String scene_recommend; //场景推荐词

    /**
     * Chooses the click target: TYPE_ID opens by sid, TYPE_H5 opens url. 0, the value when absent,
     * matches neither.
     */
    public int type; //1 : 跳场景详情(sid);  2:h5跳转(url)
    /**
     * Only meaningful when type is TYPE_H5. It may be null otherwise.
     */
    public String url;  //type = 2 时的 h5 跳转链接

    @Override
    public String toString() {
        return "SceneItemModel{" +
                "sid=" + sid +
                ", scene_name='" + scene_name + '\'' +
                ", cover_img='" + cover_img + '\'' +
                ", scene_recommend='" + scene_recommend + '\'' +
                ", type=" + type +
                ", url='" + url + '\'' +
                '}';
    }
}
