package com.sytalio.forum.event;

/** 活动已全部读过 */
public class ActivitiesReadEvent {
}
