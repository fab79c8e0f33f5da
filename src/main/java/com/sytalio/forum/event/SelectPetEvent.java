/*
 * Carries a PetResp; isSelect is static, shared by every instance rather than per event.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.pet.PetResp;

public class SelectPetEvent {
    public PetResp petResp;
    public static boolean isSelect = false;

    public SelectPetEvent(PetResp petResp) {
        this.petResp = petResp;
    }
}
