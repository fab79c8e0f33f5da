/*
 * One subcategory entry: the parent's cid and cname, its own sub_cid and name, and a type.
 */
package com.sytalio.forum.entity.school;

import java.io.Serializable;

public class SubCategoryItemModel implements Serializable {
    public long cid;

    public String cname = "";
    public long sub_cid;

    public String name = "";

    public static final int TYPE_HOT = 0;
    public static final int TYPE_COMMON = 1; // 1:常用  其他:不常用
    /**
     * When never set, type stays 0, which equals TYPE_HOT, so a missing value reads as hot.
     */
    public int type;

    @Override
    public String toString() {
        return "SubCategoryItemModel{" +
                "cid='" + cid + '\'' +
                "cname='" + cname + '\'' +
                "sub_cid='" + sub_cid + '\'' +
                "name='" + name + '\'' +
                "type='" + type + '\'' +
                '}';
    }
}
