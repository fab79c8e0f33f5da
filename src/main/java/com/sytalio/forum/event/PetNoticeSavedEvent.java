/*
 * Carries a completion time as a single long, passed on as given.
 */
package com.sytalio.forum.event;

/** 宠物提醒已保存 */
public class PetNoticeSavedEvent {
    public long completionTime;

    public PetNoticeSavedEvent(long completionTime) {
        this.completionTime = completionTime;
    }
}
