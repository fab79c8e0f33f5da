/*
 * Holds the reply field returned after replying, on top of the award data from AwardModel;
 * toString prints only reply.
 */
package com.sytalio.forum.entity.petmark;

import com.sytalio.forum.entity.award.AwardModel;

import java.io.Serializable;

/**
 * 回复返回内容
 */
public class PetMarkReplyResp extends AwardModel implements Serializable {
    public int reply;

    @Override
    public String toString() {
        return "PetMarkReplyResp{" +
                "reply=" + reply +
                '}';
    }
}
