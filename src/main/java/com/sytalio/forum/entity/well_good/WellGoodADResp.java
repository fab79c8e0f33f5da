/*
 * Advert entry made of DiscoverResp's fields plus an int weight.
 */
package com.sytalio.forum.entity.well_good;

import com.sytalio.forum.entity.find.DiscoverResp;

import java.io.Serializable;

public class WellGoodADResp extends DiscoverResp implements Serializable {

    // 权重
    public int weight;


}
