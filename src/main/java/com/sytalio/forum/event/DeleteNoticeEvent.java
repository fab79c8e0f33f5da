/*
 * A mutable bag with no declared constructor. Callers set fields after construction, and isHistory
 * defaults to false.
 */
package com.sytalio.forum.event;

public class DeleteNoticeEvent {
    public long time;
    public int noticeType;
    public int pet_id;
    public boolean isHistory = false;
}
