package com.sytalio.forum.event;

/** 列表滚动到顶部 */
public class ScrollToTopEvent {
}
