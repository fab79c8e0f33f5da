/*
 * Carries a single isAdd flag that subscribers branch on.
 */
package com.sytalio.forum.event;

/** 我的小组变化 */
public class MyClubChangeEvent {
    public boolean isAdd;

    public MyClubChangeEvent(boolean isAdd) {
        this.isAdd = isAdd;
    }
}
