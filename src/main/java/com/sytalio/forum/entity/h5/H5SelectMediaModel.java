/*
 * Serializable media selection request with type, maxCount and a url string; TYPE_PHOTO and
 * TYPE_VIDEO name the type values 1 and 2.
 */
package com.sytalio.forum.entity.h5;

import java.io.Serializable;

public class H5SelectMediaModel implements Serializable {

    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;

    public int type; // 1 图片， 2 视频

    public int maxCount;

    public String url;//数据回调


    @Override
    public String toString() {
        return "H5SelectMediaModel{" +
                "type=" + type +
                ", maxCount=" + maxCount +
                '}';
    }
}
