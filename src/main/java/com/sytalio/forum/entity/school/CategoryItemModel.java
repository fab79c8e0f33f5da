/*
 * One category tile on the school home page; PetschoolResp.filter sets kept server entries to
 * TYPE_MODEL and appends one entry left at TYPE_ALL.
 */
package com.sytalio.forum.entity.school;

import java.io.Serializable;

public class CategoryItemModel implements Serializable {
    public static final int TYPE_ALL = 2;   //全部分类
    public static final int TYPE_MODEL = 1; //分类模型

    public long cid; //分类 ID
    public String cname = ""; //分类名称
    public String image = "";
    /**
     * Defaults to TYPE_ALL, so a freshly built item is the all-categories entry that filter adds
     * at the end.
     */
    public int type = TYPE_ALL; //类型

    @Override
    public String toString() {
        return "CategoryItemModel{" +
                "cid='" + cid + '\'' +
                "cname='" + cname + '\'' +
                '}';
    }
}
