/*
 * Holds one shop category tag: its id, title, bound title and category id.
 */
package com.sytalio.forum.entity.shop_home;

import java.io.Serializable;

/**
 * 店铺分类models
 */
public class ShopTopModel implements Serializable {
    public int id;// 标签id
    public String title = "";
    public String bind_title = "";// 专区标签的绑定title
    public int cate_id;// 分类ID
}
