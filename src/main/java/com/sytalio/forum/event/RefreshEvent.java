package com.sytalio.forum.event;

/** 刷新 */
public class RefreshEvent {
}
