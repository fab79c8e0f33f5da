/*
 * Plain serializable goods item with an id, a name, an image and an integer original price; name
 * and image default to empty strings rather than null.
 */
package com.sytalio.forum.entity.base;

import java.io.Serializable;

/**
 * Description: 商品基础类
 */
public class BaseGoodsListModel implements Serializable {

    public int goodsid;
    public String name = "";//商品名
    public String image = ""; //图

    //原价
    public int price;

    @Override
    public String toString() {
        return "SearchResultGoodsModel{" +
                "goodsid=" + goodsid +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", price=" + price +
                '}';
    }
}
