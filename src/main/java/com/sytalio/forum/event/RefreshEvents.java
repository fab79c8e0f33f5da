package com.sytalio.forum.event;

/** 刷新事件 */
public class RefreshEvents {
}
