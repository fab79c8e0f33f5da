package com.sytalio.forum.event;

/** 商品搜索失败 */
public class GoodsSearchFailEvent {
}
