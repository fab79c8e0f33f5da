/*
 * Pairs two VideoClassInfoModel entries as first and second. Either may be null, and toString
 * prints both.
 */
package com.sytalio.forum.entity.find;

import java.io.Serializable;

public class VideoClassInfoItemModel implements Serializable {
    public VideoClassInfoModel first;
    public VideoClassInfoModel second;

    @Override
    public String toString() {
        return "VideoClassInfoItemModel{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }

}
