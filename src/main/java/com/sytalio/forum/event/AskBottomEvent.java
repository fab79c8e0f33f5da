/*
 * Pairs an int user status with a show flag for listeners of the bottom bar.
 */
package com.sytalio.forum.event;

/** 问答详情底部栏的显示 */
public class AskBottomEvent {
    public int userStatus;
    public boolean show;

    public AskBottomEvent(int userStatus, boolean show) {
        this.userStatus = userStatus;
        this.show = show;
    }
}
