/*
 * Goods entry for a flash-sale scene: it prices itself from purchase_price, shows the inherited
 * price as the original, and opens TimeSpikeActivity for its scene pid.
 */
package com.sytalio.forum.entity.time_spike;

import android.content.Context;

import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.ui.tab_shop.TimeSpikeActivity;

import java.io.Serializable;

public class BaseTimeSpikeGoodsModel extends GoodsResp implements Serializable {
    /**
     * Scene id; HomePurchaseGoodsResp.initPid fills it from the enclosing scene.
     */
    public int pid;
    public String sku_name = "";
    public String purchase_price = "";
    public String recommend = "";
    public int stock;

    @Override
    public String getPriceByTag() {
        return super.getPriceByTag(purchase_price);
    }

    public String getOldPriceByTag(){
        return "原价" + getPriceByTag(price);
    }

    @Override
    public void launch(Context context) {
        TimeSpikeActivity.launch(context, pid, this);
    }
}
