/*
 * A third-level category entry with id, title and image, plus secondId; the three-argument
 * constructor leaves secondId at 0, while the four-argument one sets it.
 */
package com.sytalio.forum.entity.category;

import java.io.Serializable;

/**
 * 猫狗分类 三级分类 model 类
 */
public class ThirdLevelModel implements Serializable {
    public int id;
    public String title;
    public String image;
    public int secondId;

    public ThirdLevelModel(int id, String title, String image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public ThirdLevelModel() {
    }

    public ThirdLevelModel(int id, String title, String image, int secondId) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.secondId = secondId;
    }
}
