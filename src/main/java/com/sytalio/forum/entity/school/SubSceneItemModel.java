/*
 * A serializable list item for a sub-scene. It holds a sub_sid and sid pair, a display name that
 * defaults to empty, and a type code named by TYPE_POST and TYPE_GOODS.
 */
package com.sytalio.forum.entity.school;

import java.io.Serializable;

public class SubSceneItemModel implements Serializable {
    public static final int TYPE_POST = 0;
    public static final int TYPE_GOODS = 1;
    public long sub_sid, sid;
    public String name = "";
    public int type;

    @Override
    public String toString() {
        return "SubSceneItemModel{" +
                "sub_sid='" + sub_sid + '\'' +
                "name='" + name + '\'' +
                "type='" + type + '\'' +
                "sid='" + sid + '\'' +
                '}';
    }
}
