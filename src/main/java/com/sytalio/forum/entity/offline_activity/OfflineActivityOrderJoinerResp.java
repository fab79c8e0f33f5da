/*
 * Sign-ups under one activity order: the activity id plus lists of JoinPeopleModel people and
 * JoinPetModel dogs, with each list starting empty.
 */
package com.sytalio.forum.entity.offline_activity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单已参加活动信息返回
 */
public class OfflineActivityOrderJoinerResp implements Serializable {
    public int activity_id;
    public ArrayList<JoinPeopleModel> people = new ArrayList<>();
    public ArrayList<JoinPetModel> dog = new ArrayList<>();

    /**
     * Each list prints through its entries' own toString.
     */
    @Override
    public String toString() {
        return "OfflineActivityOrderJoinerResp{" +
                "activity_id=" + activity_id +
                ", people=" + people +
                ", dog=" + dog +
                '}';
    }
}
