/*
 * Serializable image preview payload: a list of image strings that starts empty, and an index that
 * defaults to 0.
 */
package com.sytalio.forum.entity.h5;

import java.io.Serializable;
import java.util.ArrayList;

public class H5PreViewImageModel implements Serializable {

    public int index = 0; //图片index 序号
    public ArrayList<String> images = new ArrayList<>();

    @Override
    public String toString() {
        return "H5PreViewImageModel{" +
                "index=" + index +
                ", images=" + images +
                '}';
    }
}
