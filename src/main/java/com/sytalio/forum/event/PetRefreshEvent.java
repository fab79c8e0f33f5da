package com.sytalio.forum.event;

/** 刷新宠物 */
public class PetRefreshEvent {
}
