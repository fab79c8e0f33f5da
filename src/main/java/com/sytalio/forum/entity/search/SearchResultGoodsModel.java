/*
 * Serializable goods item in search results with an id, a name, an image and an integer price;
 * toString lists all four fields.
 */
package com.sytalio.forum.entity.search;

import java.io.Serializable;

public class SearchResultGoodsModel implements Serializable {

    public int goodsid;// 商品id
    public String name = "";// 商品名称
    public String image = "";// 商品图片
    public int price;// 商品价格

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
