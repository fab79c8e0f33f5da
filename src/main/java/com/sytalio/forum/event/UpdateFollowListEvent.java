/*
 * Carries a PetGotTalentResp and an int type, naming TYPE_ADD (0) and TYPE_DEC (1); the
 * constructor stores any int without checking it.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.PetGotTalentResp;

public class UpdateFollowListEvent {
    public static final int TYPE_ADD = 0;
    public static final int TYPE_DEC = 1;
    public PetGotTalentResp petGotTalentResp;
    public int type;

    public UpdateFollowListEvent(PetGotTalentResp petGotTalentResp, int type) {
        this.petGotTalentResp = petGotTalentResp;
        this.type = type;
    }
}
