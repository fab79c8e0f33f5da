/*
 * One goods entry. Both goods list requests return it, and KnowledgeDetailWrappModel.goods holds
 * it, passing goodsid when opening the goods detail screen.
 */
package com.sytalio.forum.entity.school;

import java.io.Serializable;

public class SchoolGoodsItemModel implements Serializable {

    public int goodsid;  // 商品id
    public String name = "";  //商品名称
    public String image = ""; //商品图片
    public int price;
    /**
     * Held as a String rather than a number, so any formatting comes from the response as
     * received.
     */
    public String praiserate = "";  //好评率
    public int comments;  //商品评论条数
    public String detailurl = "";  //商品详细地址


    @Override
    public String toString() {
        return "SchoolGoodsItemModel{" +
                "goodsid=" + goodsid +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", price=" + price +
                ", praiserate='" + praiserate + '\'' +
                ", comments=" + comments +
                ", detailurl='" + detailurl + '\'' +
                '}';
    }
}
