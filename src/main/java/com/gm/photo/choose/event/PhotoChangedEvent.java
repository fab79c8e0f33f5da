package com.gm.photo.choose.event;

/**
 * 已选图片有变化
 */
public class PhotoChangedEvent {
}
