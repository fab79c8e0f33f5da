/*
 * Serializable payload holding one integer type code, which is 0 when not set.
 */
package com.sytalio.forum.entity.h5;

import java.io.Serializable;

public class H5SelectExpertModel implements Serializable {

    public int type; // 0 专享， 1 问答大V提问

    @Override
    public String toString() {
        return "H5SelectExpertModel{" +
                "type=" + type +
                '}';
    }
}
