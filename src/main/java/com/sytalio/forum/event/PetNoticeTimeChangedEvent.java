/*
 * Carries the new notice time as a single long.
 */
package com.sytalio.forum.event;

/** 宠物提醒时间变化 */
public class PetNoticeTimeChangedEvent {
    public long time;

    public PetNoticeTimeChangedEvent(long time) {
        this.time = time;
    }
}
