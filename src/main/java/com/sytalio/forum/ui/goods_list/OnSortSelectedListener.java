/*
 * Contract between the sort menu and the tab host: each selection arrives as one of these codes.
 */
package com.sytalio.forum.ui.goods_list;

public interface OnSortSelectedListener {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SALE = 2;
    public static final int TYPE_PRICE_UP = 3;
    public static final int TYPE_PRICE_DOWN = 4;


    /**
     * 切换排序时类型回调
     */
    public void sort(int type);
}
