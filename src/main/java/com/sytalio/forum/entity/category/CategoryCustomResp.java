/*
 * A titled group of adverts for a category street; filter trims the advert list to its leading
 * entries.
 */
package com.sytalio.forum.entity.category;

import com.sytalio.forum.entity.find.DiscoverResp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分类街
 * <p/>
 * URL: {HOST}/custom
 * 返回：分类街
 */
public class CategoryCustomResp implements Serializable {
    public String title = "";
    public ArrayList<DiscoverResp> ads = new ArrayList<DiscoverResp>();//广告集合

    // 只保留前num个广告
    public void filter(int num) {
        ArrayList<DiscoverResp> list = new ArrayList<DiscoverResp>();
        // Example: five ads with num 3 keep the first three, num 8 keeps all five, and num 0 or
        // below leaves an empty list; ads then points to the new list.
        final int count = Math.min(num, ads.size());
        for (int i = 0; i < count; i++) {
            list.add(ads.get(i));
        }
        ads = list;
    }

}
