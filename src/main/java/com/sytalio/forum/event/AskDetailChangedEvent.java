/*
 * Carries the updated question detail together with a flag saying whether the user can listen to
 * it.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.ask.AskChangedDetailResp;

/** 问答详情有更新 */
public class AskDetailChangedEvent {
    public AskChangedDetailResp detail;
    public boolean canListen;

    public AskDetailChangedEvent(AskChangedDetailResp detail, boolean canListen) {
        this.detail = detail;
        this.canListen = canListen;
    }
}
