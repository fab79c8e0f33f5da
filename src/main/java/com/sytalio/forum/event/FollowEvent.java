/*
 * Carries an int follow code and the list of uids it applies to, with two derived helpers.
 */
package com.sytalio.forum.event;

import java.util.ArrayList;

/** 通知APP Uid关注状态改变了 */
public class FollowEvent {
    public int currentFollow;
    public ArrayList<String> uids = new ArrayList<String>();

    public FollowEvent(int currentFollow, ArrayList<String> uids) {
        this.currentFollow = currentFollow;
        this.uids = uids;
    }

    /**
     * Only 1 counts as followed, so 0, 2 or any other code returns false.
     */
    public boolean isFollow(){
        return currentFollow == 1;
    }

    /**
     * Throws NullPointerException if the constructor was given a null list.
     */
    public int getCount(){
        return uids.size();
    }
}
