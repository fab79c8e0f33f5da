package com.gm.lib.hybrid.model;

import java.io.Serializable;

/**
 * 通用的一些model
 */
public class H5CommonItemModel implements Serializable {

    /**
     * tab : 跳转到指定Tab   兑换:FRAGMENT_EXCHANGE; 报警:FRAGMENT_WARNING 购物:FRAGMENT_SHOP  商城:FRAGMENT_MALL  设置:FRAGMENT_SETTING 首页:FRAGMENT_FIND
     * keyword : 搜索关键字
     * message : 跳转至消息页  type类型：调用者自定义类型 orderId：订单ID  uid：会员ID
     * orderId : 订单ID
     * uid : 会员ID
     */

    public String tab;
    public String keyword;
    public String message;
    public String orderId;
    public String uid;

    /**
     * Implements Serializable with no serialVersionUID, so renaming, adding or removing a field
     * changes the computed UID and breaks reading older serialized copies.
     */
    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes.
        return "H5CommonItemModel{" +
                "tab='" + tab + '\'' +
                ", keyword='" + keyword + '\'' +
                ", message='" + message + '\'' +
                ", orderId='" + orderId + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
