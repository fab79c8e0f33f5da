/*
 * Carries a drag phase in type, meant to be DRAG_START (1) or DRAG_FINSIH (2). The constructor
 * does not check it.
 */
package com.sytalio.forum.event;

/** 拖动事件 */
public class DragEvent {
    public int type;

    public static final int DRAG_START = 1;
    public static final int DRAG_FINSIH = 2;

    public DragEvent(int type) {
        this.type = type;
    }

}
