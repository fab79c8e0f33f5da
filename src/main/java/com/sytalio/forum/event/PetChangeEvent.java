/*
 * Carries the affected PetResp; subscribers branch on type to decide how to apply it.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.pet.PetResp;

/** 宠物变化：1 添加，2 删除，3 修改 */
public class PetChangeEvent {
    public PetResp pet;
    public int type;

    public PetChangeEvent(PetResp pet, int type) {
        this.pet = pet;
        this.type = type;
    }
}
