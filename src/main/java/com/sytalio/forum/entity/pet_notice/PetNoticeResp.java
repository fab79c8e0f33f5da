/*
 * Holds one reminder entry from the home list. It carries an action code, a completion state and
 * product details. The five TYPE constants give the action codes this client knows. isSupport
 * rejects any other code, and compareTo sorts entries by that code. For example, entries with
 * actions 3, 1 and 5 sort to 1, 3, 5.
 */
package com.sytalio.forum.entity.pet_notice;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * 获取提醒的头部信息
 *
 * action 1疫苗 2体内驱虫 3体外驱虫 4洗澡 5面诊
 * status 状态，1为完成
 * completion_time 完成时间
 * goods_name 商品名称
 * days 能使用天数
 */
public class PetNoticeResp implements Serializable, Comparable<PetNoticeResp> {

    public static final int TYPE_VACCINE = 1;
    public static final int TYPE_WORM_INNER = 2;
    public static final int TYPE_WORM_OUT = 3;
    public static final int TYPE_BATH = 4;
    public static final int TYPE_FACIAL = 5;

    public int action;
    public int status;
    public long completion_time;
    public int is_first;
    public String goods_name;
    public int days;
    public int is_next;
    public int injections_num;
    /**
     * Starts as an empty string, so toString prints '' rather than null when no address was set.
     */
    public String url = ""; //web地址

    /**
     * Inclusive range check. For example, 1 and 5 pass, while 0 and 6 return false.
     */
    public boolean isSupport() {
        return action >= TYPE_VACCINE && action <= TYPE_FACIAL;
    }

    @Override
    public int compareTo(@NonNull PetNoticeResp another) {
        int re = 0;
        if (another.action > action) {
            re = -1;
        } else if (another.action < action) {
            re = 1;
        } else {
            re = 0;
        }
        return re;
    }

    @Override
    public String toString() {
        return "PetNoticeResp{" +
                "action=" + action +
                ", status=" + status +
                ", url='" + url + '\'' +
                '}';
    }
}
