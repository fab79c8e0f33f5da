/*
 * Serializable goods entry for special content. Every field, including price and id, is a String
 * defaulting to empty, so number-like values are kept as text.
 */
package com.sytalio.forum.entity.special_content;

import java.io.Serializable;

public class SpecialContentGoodsModel implements Serializable {

    public String article = "";//:"活动问题-文章id",
    public String name = "";//:"商品名称",
    public String price = "";//:100,
    public String goods_img = "";//":"商品配图",
    public String id = "";//:52,
    public String title = "";//:"商品标题"
}
