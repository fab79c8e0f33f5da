/*
 * Holds the parsed shipping-fee answer, the overall fee plus a per-shop breakdown, which toString
 * prints together.
 */
package com.sytalio.forum.entity.order;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 逛逛   运费计算 Resp
 */

public class PostageResp implements Serializable {

    public float postage; // 总运费
    public ArrayList<PostageItemModel>  shop_postage; // 不同商家所需运费列表 

    @Override
    public String toString() {
        return "PostageResp{" +
                "postage=" + postage +
                ", shop_postage=" + shop_postage +
                '}';
    }
}
