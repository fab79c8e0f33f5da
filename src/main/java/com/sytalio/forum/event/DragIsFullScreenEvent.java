/*
 * Carries one boolean. The false initializer is always overwritten by the only constructor's
 * argument.
 */
package com.sytalio.forum.event;

/** 告诉Activity 现在是否是全屏 */
public class DragIsFullScreenEvent {
    public boolean isFullScreen = false; //是否全屏

    public DragIsFullScreenEvent(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

}
