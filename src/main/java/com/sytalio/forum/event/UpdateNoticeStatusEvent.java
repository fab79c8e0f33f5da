/*
 * Only the default constructor exists, so pet_id, type and noticeType start at 0, a value none of
 * the TYPE constants (1 to 5) uses.
 */
package com.sytalio.forum.event;

public class UpdateNoticeStatusEvent {
    public static final int TYPE_SETTING = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_UPDATE_GOODS = 3;
    public static final int TYPE_UPDATE_TIME = 4;
    public static final int TYPE_UPDATE_EXPIRE = 5;

    public int pet_id;
    public int type;
    public int noticeType;

}
