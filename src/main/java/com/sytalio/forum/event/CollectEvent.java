/*
 * Reports a collect state change for one item: a String id, a boolean and a type chosen from the
 * TYPE_ constants, whose values are not consecutive (1, 5, 6, 21 to 24).
 */
package com.sytalio.forum.event;

public class CollectEvent {
    public static final int TYPE_POST = 1;
    public static final int TYPE_DIARY = 5;
    public static final int TYPE_VIDEO = 6;
    public static final int TYPE_ACT_SHOP = 21; //品牌店铺
    public static final int TYPE_ACT_GOODS = 22;// 品牌商品
    public static final int TYPE_EVALUATE = 23;// 测评页面
    public static final int TYPE_SPECIAL_CONTENT = 24;// 专题分享

    public String id;
    public boolean isCollect;
    public int type;

    /**
     * The argument order is isCollect, id, type, which differs from the field declaration order.
     */
    public CollectEvent(boolean isCollect, String id, int type) {
        this.id = id;
        this.type = type;
        this.isCollect = isCollect;
    }
}
