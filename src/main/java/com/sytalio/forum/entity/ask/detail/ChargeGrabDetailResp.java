/*
 * Holds the change and grab detail of a question and turns its counts and creation time into four
 * boolean checks.
 */
package com.sytalio.forum.entity.ask.detail;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 问题详情换专家详情
 */
public class ChargeGrabDetailResp implements Serializable {

    public int changed_expert_uid;
    public String changed_expert_name = "";

    public int can_change_num;
    public int can_grab_num;
    public int grab_num;
    public long created;


    public boolean isCanChangeExpert() {

        // 1、回答后10分钟可以申请
        // 2、大于0的时候可以申请
        long nowSeconds = Calendar.getInstance().getTimeInMillis() / 1000;// 当前秒
        // created is compared with the current epoch seconds and must be older by strictly more
        // than 600. With created 1000, now 1600 gives false, while now 1601 with can_change_num 1
        // gives true.
        if (nowSeconds - created > 60 * 10 && can_change_num > 0) {
            return true;
        }

        return false;
    }

    public boolean isChangeExpert() {

        return changed_expert_uid > 0;
    }

    public boolean isCanOpenGrab() {
        return can_grab_num > 0;
    }

    public boolean isOpenGrab() {
        return  grab_num > 0;
    }



}
