/*
 * Shared serializable fields for the region models. name and zipcode start as empty strings, and
 * toString prints both.
 */
package com.sytalio.forum.utils.selectprovince.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    public String name = "";// 名称
    public String zipcode = "";// 区域代码

    public BaseModel() {
        super();
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "name='" + name + '\'' +
                ", zipcode='" + zipcode + '\'' +
                '}';
    }
}
