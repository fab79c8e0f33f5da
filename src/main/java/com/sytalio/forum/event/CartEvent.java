package com.sytalio.forum.event;

/** 购物车 */
public class CartEvent {
    /**
     * 添加 操作成功
     * */
    public static class AddSuccess {
    }
}
