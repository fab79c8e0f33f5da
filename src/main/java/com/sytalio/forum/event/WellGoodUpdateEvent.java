/*
 * Carries the new WellGoodListResp; the constructor stores the reference unchanged.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.well_good.WellGoodListResp;

/** 好物列表更新 */
public class WellGoodUpdateEvent {
    public WellGoodListResp data;

    public WellGoodUpdateEvent(WellGoodListResp data) {
        this.data = data;
    }
}
