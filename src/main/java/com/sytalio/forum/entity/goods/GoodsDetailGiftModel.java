/*
 * Serializable gift rule that ties a SKU to buy and send counts, with getGiftInfo turning them
 * into one display line.
 */
package com.sytalio.forum.entity.goods;

import java.io.Serializable;

/**
 * 赠品
 */
public class GoodsDetailGiftModel implements Serializable {

    /**
     * id :
     * skuId :
     * skuname :
     * sendnum :
     * buynum :
     */

    public String id;
    public String skuId;
    public String skuname;
    public int sendnum;
    public int buynum;

    public String getGiftInfo() {
        // For buynum 2, sendnum 1 and skuname "X" this yields "买2赠1件X"; a null skuname appears as
        // "null".
        return "买" + buynum + "赠" + sendnum + "件" + skuname;
    }

    @Override
    public String toString() {
        return "GoodsDetailGiftModel{" +
                "id='" + id + '\'' +
                ", skuId='" + skuId + '\'' +
                ", skuname='" + skuname + '\'' +
                ", sendnum=" + sendnum +
                ", buynum=" + buynum +
                '}';
    }
}
