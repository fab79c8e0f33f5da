/*
 * Holds the collect count reply. getCount turns any negative count into 0, while toString shows
 * the raw value.
 */
package com.sytalio.forum.entity.collect;

import java.io.Serializable;

public class CollectCountResp implements Serializable{
    public int count;

    public int getCount() {
        return count > 0 ? count : 0;
    }

    @Override
    public String toString() {
        return "CollectCountResp{" +
                "count=" + count +
                '}';
    }
}
