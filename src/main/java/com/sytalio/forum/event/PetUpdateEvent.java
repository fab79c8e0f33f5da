package com.sytalio.forum.event;

/** 宠物资料有更新 */
public class PetUpdateEvent {
}
