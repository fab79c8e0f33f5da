/*
 * Reply for share tag types other than goods. It holds a brand id and name for brand tags, and a
 * url for link tags.
 */
package com.sytalio.forum.entity.well_good;

import java.io.Serializable;

/**
 * type不为商品时对应的实体
 */
public class ShareTagGoodsListResp implements Serializable {

    public int brand_id;
    public String name = "";
    public String url = "";//表示跳转链接

    @Override
    public String toString() {
        return "ShareTagGoodsListResp{" +
                "brand_id=" + brand_id +
                ", name='" + name + '\'' +
                '}';
    }
}
