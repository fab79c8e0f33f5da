package com.sytalio.forum.event;

/** 重新加载事件 */
public class ReloadEvents {
}
