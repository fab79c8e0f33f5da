/*
 * Carries one int type, so the receiving screen knows what the picked image is for.
 */
package com.sytalio.forum.event;

/** 选择了图片，type 1 为头像 */
public class ImageSelectEvent {
    public int type;

    public ImageSelectEvent(int type) {
        this.type = type;
    }
}
