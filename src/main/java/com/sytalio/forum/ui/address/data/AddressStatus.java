/*
 * Integer mode codes that the address screens compare by equality to pick edit or choose
 * behaviour.
 */
package com.sytalio.forum.ui.address.data;

public class AddressStatus {
    /**
     * 编辑/添加收货地址
     */
    public static final int TYPE_EDIT = 0x2222;
    /**
     * 选择收货地址
     */
    public static final int TYPE_CHOOSE = 0x3333;
    /**
     * 添加收货地址
     */
    public static final int TYPE_ADD = 0x1111;
}
