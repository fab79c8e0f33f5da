package com.sytalio.forum.event;

/** 编辑草稿 */
public class EditDraftEvent {
}
