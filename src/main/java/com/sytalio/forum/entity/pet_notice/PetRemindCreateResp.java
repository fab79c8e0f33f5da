/*
 * Carries the completion_time value returned by "/remind/create".
 */
package com.sytalio.forum.entity.pet_notice;

/**
 * "completion_time"
 * "完成时间"
 */
public class PetRemindCreateResp {
    public long completion_time;
}
