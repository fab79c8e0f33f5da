/*
 * Carries the selected PetNoticeUpdateResp to subscribers; the constructor stores the reference
 * unchanged.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.pet_notice.PetNoticeUpdateResp;

/** 选中了宠物提醒 */
public class PetNoticeSelectEvent {
    public PetNoticeUpdateResp resp;

    public PetNoticeSelectEvent(PetNoticeUpdateResp resp) {
        this.resp = resp;
    }
}
