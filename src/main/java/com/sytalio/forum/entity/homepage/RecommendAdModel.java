/*
 * Describes one recommended ad card. launch hands its type to BaseTypeModel, which decides whether
 * and how to open content and title.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import java.io.Serializable;

public class RecommendAdModel implements Serializable {
    public long aid;
    public String content = "";
    public String title = "";
    public String image = "";
    public int type;

    /**
     * Copies type into a new BaseTypeModel and launches only if isSupport() accepts that type; an
     * unsupported type makes the tap do nothing.
     */
    public void launch(Context context){
        BaseTypeModel baseTypeModel = new BaseTypeModel();
        baseTypeModel.type = type;
        if (baseTypeModel.isSupport()){
            baseTypeModel.launch(context,content,title);
        }
    }

    @Override
    public String toString() {
        return "RecommendAdModel{" +
                "aid=" + aid +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", type=" + type +
                '}';
    }
}
