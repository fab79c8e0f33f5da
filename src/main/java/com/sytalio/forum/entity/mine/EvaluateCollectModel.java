/*
 * Collected evaluation entry with goods name, sku text, image, price and evaluation id; getPrice
 * builds the reference-price label.
 */
package com.sytalio.forum.entity.mine;

import java.io.Serializable;

public class EvaluateCollectModel implements Serializable {

    public String goods_name;//标题
    public String sku_name;//描述
    public String image;
    public String price;//价格
    public int evaluation_id;//评价ID

    public EvaluateCollectModel() {
        goods_name = "";
        sku_name = "";
        image = "";
        price = "";
    }

    public String getPrice() {
        // Adds the currency sign only when absent, e.g. "99" and "¥99" both give "参考价¥99".
        if (price.startsWith("¥")) {
            return "参考价" + price;
        } else {
            return "参考价¥" + price;
        }
    }

}
