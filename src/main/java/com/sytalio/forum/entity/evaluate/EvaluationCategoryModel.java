/*
 * One pet category on the evaluation home page, with its id, name and image. launch opens
 * EvaluateRankActivity with this category's id and name.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.sytalio.forum.ui.evaluate.EvaluateRankActivity;

import java.io.Serializable;

/**
 * 测评首页- 宠物列表
 */
public class EvaluationCategoryModel implements Serializable {
    public int category_id;
    public String name = "";
    public String image = "";

    public void launch(Context mContext) {
        EvaluateRankActivity.launch(mContext, category_id, name);
    }

    @Override
    public String toString() {
        return "EvaluationCategoryModel{" +
                "category_id=" + category_id +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
