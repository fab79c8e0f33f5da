/*
 * Serializable payload pairing a string type with a string id, both null until set.
 */
package com.sytalio.forum.entity.h5;

import java.io.Serializable;

public class H5DetailModel implements Serializable {

    public String type;
    public String id;

    @Override
    public String toString() {
        return "H5DetailModel{" +
                "type='" + type + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
