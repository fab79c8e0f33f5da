/*
 * A mutable bag with no declared constructor. Callers fill fields after construction, and is_first
 * starts at 1.
 */
package com.sytalio.forum.event;

/** 发通知 */
public class NoticeEvent {
    public int noticeType;
    public int pet_id;
    public long goods_id;
    public long time;
    public String goodsName;
    public int is_first = 1;
    public int injections_num;
}
