/*
 * Receives the pet chosen on the selection screen.
 */
package com.sytalio.forum.data.pet;

import com.sytalio.forum.entity.pet.PetResp;

/**
 * 选择宠物的回调
 */
public interface OnSelectListener {

    void onSelect(PetResp petResp);
}
