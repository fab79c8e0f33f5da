/*
 * Holds one pet-mark tag from the tag list, with its name and numeric id.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;

/**
 * 毛孩烙印的标签列表
 */
public class PetMarkTagsModel implements Serializable {


    public String name;
    public int id;

    @Override
    public String toString() {
        // Fields are separated only by a space, and id is quoted although it is an int.
        return "PetMarkTagsModel{" +
                " name='" + name + '\'' +
                " id='" + id + '\'' +
                '}';
    }
}
