/*
 * Holds one category as an id and a display description, with desc starting empty instead of null.
 */
package com.sytalio.forum.entity.find;

import java.io.Serializable;

/**
 * id : 高手分类ID
 * desc : 分类名称
 */
public class WellUserTypeResp implements Serializable {
    public int id;
    public String desc = "";

    @Override
    public String toString() {
        return "WellUserTypeResp{" +
                "id=" + id +
                ", desc='" + desc + '\'' +
                '}';
    }
}
