/*
 * Plain holder whose time, pet_id and noticeType are set after construction.
 */
package com.sytalio.forum.event;

public class UpdateNoticeTimeEvent {

    public long time;
    public int pet_id;
    public int noticeType;

}
