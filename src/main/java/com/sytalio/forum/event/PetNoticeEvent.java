/*
 * The constructor sets only action and dogId. operation keeps its default of 1 unless the sender
 * changes it.
 */
package com.sytalio.forum.event;

/** 宠物提醒操作，operation 1 为完成了 action 类的提醒 */
public class PetNoticeEvent {
    public int action;
    public long dogId;
    public int operation = 1;

    public PetNoticeEvent(int action, long dogId) {
        this.action = action;
        this.dogId = dogId;
    }
}
