/*
 * Carries the MedalListModel being rewarded together with an int type code.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.medal.MedalListModel;

/** 领取勋章奖励 */
public class MedalRewardEvent {
    public MedalListModel medal;
    public int type;

    public MedalRewardEvent(MedalListModel medal, int type) {
        this.medal = medal;
        this.type = type;
    }
}
