/*
 * Scene detail response: the scene name, its ImageTextModelItemModel content blocks and its
 * sub-scenes.
 */
package com.sytalio.forum.entity.school;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 猫语场景详情
 */
public class SceneResp implements Serializable {

    public String scene_name = ""; //场景名称
    /**
     * Both lists start empty on a fresh instance.
     */
    public ArrayList<ImageTextModelItemModel> content = new ArrayList<>();
    public ArrayList<SubSceneItemModel> sub_scene = new ArrayList<>();

    @Override
    public String toString() {
        return "SceneResp{" +
                "scene_name='" + scene_name + '\'' +
                "content='" + content + '\'' +
                "sub_scene='" + sub_scene + '\'' +
                '}';
    }
}
