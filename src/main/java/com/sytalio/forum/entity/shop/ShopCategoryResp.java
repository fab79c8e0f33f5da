/*
 * Holds one category entry, an int id and a name, as returned in the category list.
 */
package com.sytalio.forum.entity.shop;

import java.io.Serializable;

public class ShopCategoryResp implements Serializable {
    public int id;
    public String name;

    @Override
    public String toString() {
        return "ShopCategoryResp{" +
                "id='" + id + '\'' +
                "name='" + name + '\'' +
                '}';
    }
}
