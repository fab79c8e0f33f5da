/*
 * Carries a follow change for a list of user ids. The constructor swaps in the caller's list in
 * place of the initial empty one. tagIds stays the empty list it starts with, and count starts at
 * 1.
 */
package com.sytalio.forum.event;

import java.util.ArrayList;

/** 关注状态变化（用户或标签） */
public class DynamicRefreshEvent {
    public ArrayList<String> uids = new ArrayList<String>();
    public ArrayList<String> tagIds = new ArrayList<String>();
    public int followState;
    public int count = 1;

    public DynamicRefreshEvent(ArrayList<String> uids, int followState) {
        this.uids = uids;
        this.followState = followState;
    }

    /** 是否新增关注 */
    public boolean isAdd() {
        return followState == 1;
    }

    /**
     * Same test as isAdd: true only when followState is 1.
     */
    public boolean isFollowed() {
        return followState == 1;
    }

    public int getCount() {
        return count;
    }
}
