/*
 * Serializable third-level category; name and image default to empty strings and id to 0.
 */
package com.sytalio.forum.entity.category;

import java.io.Serializable;

/**
 * 三级分类
 */
public class ThreeLevel implements Serializable {

    public int id; // 三级分类id
    public String name = ""; // 三级分类名称
    public String image = ""; // 三级分类图片
}
