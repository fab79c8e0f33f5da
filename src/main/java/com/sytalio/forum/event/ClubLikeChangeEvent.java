/*
 * Pairs an id string with a boolean follow state, both set once by the constructor.
 */
package com.sytalio.forum.event;

/** 通知APP 俱乐部关注状态改变了 */
public class ClubLikeChangeEvent {
    public String id;
    public boolean isFollow;

    public ClubLikeChangeEvent(String id, boolean isFollow) {
        this.id = id;
        this.isFollow = isFollow;
    }
}
