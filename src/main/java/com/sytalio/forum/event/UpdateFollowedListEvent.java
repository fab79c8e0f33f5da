/*
 * Carries only a PetGotTalentResp, with no type field, unlike UpdateFollowListEvent.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.PetGotTalentResp;

public class UpdateFollowedListEvent {
    public PetGotTalentResp petGotTalentResp;

    public UpdateFollowedListEvent(PetGotTalentResp petGotTalentResp) {
        this.petGotTalentResp = petGotTalentResp;
    }
}
