package com.sytalio.forum.event;

/** 隐藏筛选框 */
public class HideFilterEvent {
}
