/*
 * Carries a notice type code and the long dogId the notice belongs to.
 */
package com.sytalio.forum.event;

/** 宠物提醒有变化 */
public class PetNoticeChangedEvent {
    public int noticeType;
    public long dogId;

    public PetNoticeChangedEvent(int noticeType, long dogId) {
        this.noticeType = noticeType;
        this.dogId = dogId;
    }
}
