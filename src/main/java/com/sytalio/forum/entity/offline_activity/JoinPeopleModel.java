/*
 * One signed-up person in an order's joiner reply: name, phone and identity number, each
 * defaulting to an empty string rather than null.
 */
package com.sytalio.forum.entity.offline_activity;

import java.io.Serializable;

/**
 * 参加人实体
 */
public class JoinPeopleModel implements Serializable {
    public String name = "";
    public String phone = "";
    public String identity_no = "";

    @Override
    public String toString() {
        return "JoinPeopleModel{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", identity_no='" + identity_no + '\'' +
                '}';
    }
}
