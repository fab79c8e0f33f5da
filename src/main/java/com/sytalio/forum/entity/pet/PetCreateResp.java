/*
 * Reply to pet creation, carrying only the new dog's id as a string.
 */
package com.sytalio.forum.entity.pet;

import java.io.Serializable;

/**
 * 狗新建Resp
 */
public class PetCreateResp implements Serializable {
    public String id;// 狗ID

    public PetCreateResp() {
    }
}
