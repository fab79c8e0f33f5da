/*
 * Carries the loaded question detail and whether the bottom bar should be hidden.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.ask.AskChangedDetailResp;

/** 问答详情加载完成 */
public class AskDetailEvent {
    public AskChangedDetailResp detail;
    public boolean hideBottom;

    public AskDetailEvent(AskChangedDetailResp detail, boolean hideBottom) {
        this.detail = detail;
        this.hideBottom = hideBottom;
    }
}
