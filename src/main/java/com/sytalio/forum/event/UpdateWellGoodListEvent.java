/*
 * Wraps a WellGoodListResp in the public data field, stored as passed.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.well_good.WellGoodListResp;

public class UpdateWellGoodListEvent {
    public WellGoodListResp data;

    public UpdateWellGoodListEvent(WellGoodListResp data) {
        this.data = data;
    }
}
