package com.sytalio.forum.event.notify;

/** 刷新列表 */
public class ListRefreshEvent {
}
