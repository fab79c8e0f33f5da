/*
 * Holds the two goods, left and right, that share one row of the category detail list.
 */
package com.sytalio.forum.entity.category;

import com.sytalio.forum.entity.shop.GoodsResp;

import java.io.Serializable;

public class CategoryDetailItemWrapperGoodsModel implements Serializable {
    public GoodsResp leftGoods;
    public GoodsResp rightGoods;
}
