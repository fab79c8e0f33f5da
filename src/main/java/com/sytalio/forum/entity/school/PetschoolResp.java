/*
 * Home page data with scenes, categories and hot topics. filter trims scenes and categories, marks
 * the kept categories as TYPE_MODEL and adds a closing all-categories entry; hottopic is left
 * unchanged.
 */
package com.sytalio.forum.entity.school;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 小知识 - 小知识首页
 */
public class PetschoolResp implements Serializable {
    public ArrayList<SceneItemModel> scene = new ArrayList<>();     //猫语场景列表
    public ArrayList<CategoryItemModel> category = new ArrayList<>();  //分类列表
    public ArrayList<HotTopPicItemModel> hottopic = new ArrayList<>(); //热门主题

    public void filter() {
        ArrayList<SceneItemModel> sceneList = new ArrayList<>();
        ArrayList<CategoryItemModel> categorys = new ArrayList<>();
        // For example, 8 scenes and 10 categories keep 5 scenes and 7 categories, and the added
        // entry brings category to 8 items.
        int sceneCount = Math.min(scene.size(), PetschoolReq.MAX_SCENE_COUNT);
        int categoryCount = Math.min(category.size(), PetschoolReq.MAX_CAT_COUNT);

        for (int i = 0; i < sceneCount; i++) {
            sceneList.add(scene.get(i));
        }

        for (int i = 0; i < categoryCount; i++) {
            // Each kept server category is switched to TYPE_MODEL, which sets it apart from the
            // appended item.
            category.get(i).type = CategoryItemModel.TYPE_MODEL;
            categorys.add(category.get(i));
        }
        // The new item keeps TYPE_ALL, cid 0 and an empty name and is always last, so even an
        // empty category list ends with this one entry.
        categorys.add(new CategoryItemModel());

        scene = sceneList;
        category = categorys;
    }


    @Override
    public String toString() {
        return "PetshcoolResp{" +
                "scene='" + scene + '\'' +
                "category='" + category + '\'' +
                "hottopic='" + hottopic + '\'' +
                '}';
    }
}
