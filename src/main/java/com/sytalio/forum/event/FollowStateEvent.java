/*
 * The constructor sets only state. user stays null unless the sender assigns it afterwards.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.PetGotTalentResp;

/** 关注状态变化 */
public class FollowStateEvent {
    public int state;
    public PetGotTalentResp user;

    public FollowStateEvent(int state) {
        this.state = state;
    }
}
