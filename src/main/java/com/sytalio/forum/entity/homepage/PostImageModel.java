/*
 * Serializable value holder for one post image: an id plus thumbnail, original and medium
 * variants, all defaulting to empty strings, with a toString that prints every field.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;

public class PostImageModel implements Serializable {
    /**
     * 图片id
     */
    public String aid = "";
    /**
     * 缩略图
     */
    public String thumb_attachment = "";
    /**
     * 原图
     */
    public String attachment = "";

    /**
     * 中图
     */
    public String medium = "";

    @Override public String toString() {
        return "PostImageModel{" +
                "aid='" + aid + '\'' +
                ", thumb_attachment='" + thumb_attachment + '\'' +
                ", attachment='" + attachment + '\'' +
                ", medium='" + medium + '\'' +
                '}';
    }
}
