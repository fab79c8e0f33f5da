/*
 * Event naming the path of one selected photo that was removed.
 */
package com.gm.photo.choose.event;

/**
 * 已选图片被删除
 */
public class RemovePhotoEvent {
    public String path;

    public RemovePhotoEvent(String path) {
        this.path = path;
    }
}
