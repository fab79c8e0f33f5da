/*
 * Serializable tag entry holding id, name and is_main_page; TagRecommendReq names an array of it
 * as its response type.
 */
package com.sytalio.forum.entity.tag;

import java.io.Serializable;

/**
 * 话题模型
 */
public class TagModel implements Serializable {
    public int id = 0;
    public String name = "";
    public int is_main_page;

    @Override
    public String toString() {
        return "TagModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", is_main_page=" + is_main_page +
                '}';
    }
}
