/*
 * Holds one recommended product's ids, name, price text and image. It opens the product detail
 * screen and formats the price for display.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.utils.MoneyUtil;

import java.io.Serializable;

/**
 * 商品信息model
 */
public class RecommendGoodsModel  implements Serializable {
    public int goods_id;
    /**
     * Defaults to -1, and that value is passed on to the detail screen when the server sends no
     * sku.
     */
    public int    goods_sku_id        = -1;
    public String goods_name          = "";
    public String price = "";
    public String goods_img = "";

    /**
     * 启动商品
     */
    public void launchGoods( Context ctx) {
        GoodsDetailsActivity.launch(ctx, goods_id, goods_sku_id);
    }

    /**
     * 获取价格
     */
    public String getPriceStr() {
        // The price is kept as the raw string and formatted only when read, through MoneyUtil.
        return MoneyUtil.getFormatMoney(price);
    }

    @Override public String toString() {
        return "RecommendGoodsModel{" +
                "goods_id=" + goods_id +
                ", goods_sku_id=" + goods_sku_id +
                ", goods_name='" + goods_name + '\'' +
                ", price='" + price + '\'' +
                ", goods_img='" + goods_img + '\'' +
                '}';
    }
}
