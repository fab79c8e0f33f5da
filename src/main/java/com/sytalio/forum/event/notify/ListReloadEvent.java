package com.sytalio.forum.event.notify;

/** 重新加载列表 */
public class ListReloadEvent {
}
