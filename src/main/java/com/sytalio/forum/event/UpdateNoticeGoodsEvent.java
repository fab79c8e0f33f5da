/*
 * Public fields start at defaults and are set after the no-argument constructor.
 */
package com.sytalio.forum.event;

public class UpdateNoticeGoodsEvent {

    public long goods_id;
    public String goodsName;
    public int pet_id;
    public int noticeType;

    public UpdateNoticeGoodsEvent() {
    }
}
