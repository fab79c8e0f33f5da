package com.sytalio.forum.event;

/** 列表事件 */
public class ListEvents {
}
