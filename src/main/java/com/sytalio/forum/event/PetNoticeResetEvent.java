package com.sytalio.forum.event;

/** 重置宠物提醒 */
public class PetNoticeResetEvent {
}
