/*
 * One flash-sale scene, inheriting id, name and times from PurchaseSceneModel, plus the goods in
 * it.
 */
package com.sytalio.forum.entity.time_spike;

import java.io.Serializable;
import java.util.ArrayList;

public class HomePurchaseGoodsResp extends PurchaseSceneModel implements Serializable {
    public ArrayList<BaseTimeSpikeGoodsModel> goods_info = new ArrayList<>();

    /**
     * Copies the scene id into each item's pid, which each item's launch passes to
     * TimeSpikeActivity, so call it before launching items.
     */
    public void initPid() {
        for (BaseTimeSpikeGoodsModel item : goods_info) {
            item.pid = id;
        }
    }

    @Override
    public String toString() {
        return "HomePurchaseGoodsResp{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", now_time=" + now_time +
                ", goods_info=" + goods_info +
                '}';
    }
}
