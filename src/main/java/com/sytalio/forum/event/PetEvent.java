/*
 * Carries a PetResp with the change kind: TYPE_ADD (1), TYPE_DELETE (2) or TYPE_MODIFY (3). The
 * constructor takes the model first and the type second, and does not check the type.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.pet.PetResp;

/** 宠物信息设置 */
public class PetEvent {
    public int type;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_MODIFY = 3;

    public PetResp petResp;

    public PetEvent(PetResp petResp, int type) {
        this.type = type;
        this.petResp = petResp;
    }

}
