/*
 * Three image-URL lists of a diary, one per size (thumb, medium, small), each starting empty
 * rather than null.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 日记-图片列表  Model
 *
 */
public class DiaryImageModel implements Serializable {

    public ArrayList<String> event_thumb;     //事件图片缩略图
    public ArrayList<String> event_medium;   //事件图片中等图片
    public ArrayList<String> event_small;    //事件图片小图

    public DiaryImageModel() {
        event_thumb = new ArrayList<>();
        event_medium = new ArrayList<>();
        event_small = new ArrayList<>();
    }

    /**
     * Prints all three lists.
     */
    @Override
    public String toString() {
        return "DiaryImageModel{" +
                "event_thumb=" + event_thumb +
                ", event_medium=" + event_medium +
                ", event_small=" + event_small +
                '}';
    }
}
