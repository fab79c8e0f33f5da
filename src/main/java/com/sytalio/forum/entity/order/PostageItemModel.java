/*
 * Groups the cart goods of one shop with its shipping fare, which is kept as a string. toString
 * prints only cp_id and fare, leaving out the goods list and shop name.
 */
package com.sytalio.forum.entity.order;

import com.sytalio.forum.entity.cart.CartGoodsModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PostageItemModel implements Serializable {
    public String cp_id;

    public String fare;// 运费

    public ArrayList<CartGoodsModel> cartGoodsModels;

    public String shop_name;

    @Override
    public String toString() {
        return "PostageItemModel{" +
                "cp_id='" + cp_id + '\'' +
                ", fare='" + fare + '\'' +
                '}';
    }
}
