/*
 * Carries one cp_id string, set by the constructor and left public.
 */
package com.sytalio.forum.event;

/** 选择设置优惠券 */
public class CurrentUseCpIdEvent {

    public String cp_id;

    public CurrentUseCpIdEvent(String cp_id) {
        this.cp_id = cp_id;
    }
}
