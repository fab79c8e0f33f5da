/*
 * Callback for loading the current user's pets; only onSuccess must be implemented, while the
 * start, no-pet and failure hooks do nothing by default.
 */
package com.sytalio.forum.data.pet;

import com.sytalio.forum.entity.pet.PetResp;

import java.util.ArrayList;

/**
 * 获取当前用户宠物列表的回调
 */
public abstract class OnGetPetInfo {

    /** 开始请求（有缓存时不会调用） */
    public void onStart() {
    }

    public abstract void onSuccess(ArrayList<PetResp> petResps);

    /** 用户还没有宠物 */
    public void onNoPet() {
    }

    public void onFail() {
    }
}
