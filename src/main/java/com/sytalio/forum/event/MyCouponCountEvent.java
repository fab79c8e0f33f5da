/*
 * Pairs an int type with an int count, both set by the constructor.
 */
package com.sytalio.forum.event;

public class MyCouponCountEvent {
    public int type;
    public int count;

    public MyCouponCountEvent(int type, int count){
        this.type = type;
        this.count = count;
    }
}
