/*
 * Carries the picked PetSpeciesResp to subscribers; the constructor stores the reference
 * unchanged.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.pet.PetSpeciesResp;

/** 选择了宠物品种 */
public class PetTypeChooseEvent {
    public PetSpeciesResp species;

    public PetTypeChooseEvent(PetSpeciesResp species) {
        this.species = species;
    }
}
