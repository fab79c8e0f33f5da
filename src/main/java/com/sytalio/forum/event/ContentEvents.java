package com.sytalio.forum.event;

/** 内容事件 */
public class ContentEvents {
}
