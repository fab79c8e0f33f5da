/*
 * Serializable second-level category tag holding an id and a tag name, with tagname defaulting to
 * "".
 */
package com.sytalio.forum.entity.category;

import java.io.Serializable;

/**
 * 二级分类信息
 */
public class CategorySecondTagsModel implements Serializable {
    public int id;
    public String tagname = "";

    @Override
    public String toString() {
        return "CategorySecondTagsModel{" +
                "id=" + id +
                ", tagname='" + tagname + '\'' +
                '}';
    }
}
