package com.sytalio.forum.event;

/** 贴子草稿箱更新了 */
public class PostDraftUpdateEvent {
}
