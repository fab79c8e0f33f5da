/*
 * Carries the newest data of one answer floor to listeners.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.ask.AskFloorResp;

/** 回答楼层的最新数据 */
public class AskFloorEvent {
    public AskFloorResp floor;

    public AskFloorEvent(AskFloorResp floor) {
        this.floor = floor;
    }
}
