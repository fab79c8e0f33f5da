/*
 * One signed-up dog in an order's joiner reply, with name and type_name, both defaulting to empty
 * strings.
 */
package com.sytalio.forum.entity.offline_activity;

import java.io.Serializable;

/**
 * 参加狗实体
 */
public class JoinPetModel implements Serializable {
    public String name ="";
    public String type_name ="";

    @Override
    public String toString() {
        return "JoinPetModel{" +
                "name='" + name + '\'' +
                ", type_name='" + type_name + '\'' +
                '}';
    }
}
