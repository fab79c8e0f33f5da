/*
 * Adds an integer topic id to the inherited type and tag fields; toString prints all three.
 */
package com.sytalio.forum.entity.h5;

import java.io.Serializable;

public class H5JoinTopicModel extends H5JoinModel implements Serializable {
    // "id":"话题的id",
    public int id;

    @Override
    public String toString() {
        return "H5JoinTopicModel{" +
                "type='" + type + '\'' +
                ", tag='" + tag + '\'' +
                "id=" + id +
                '}';
    }
}
