/*
 * One entry of the brand collection list, parsed from the reply that
 * CollectBrandlistReq.getJsonCls names. brand_name and logo start as empty strings rather than
 * null.
 */
package com.sytalio.forum.entity.collect;

import java.io.Serializable;

/**
 * 品牌收藏列表返回值
 */
public class CollectBrandlistResp implements Serializable {
    public int id;
    public int uid;
    public int brand_id;
    public String brand_name = "";
    public String logo = "";

    @Override
    public String toString() {
        return "CollectBrandlistResp{" +
            "id='" + id + '\'' +
            "uid='" + uid + '\'' +
            "brand_id='" + brand_id + '\'' +
            "brand_name='" + brand_name + '\'' +
            "logo='" + logo + '\'' +
        '}';
    }
}
