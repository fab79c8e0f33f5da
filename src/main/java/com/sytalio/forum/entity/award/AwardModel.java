/*
 * A serializable pair of int values, award and integral, describing what a share earns, with a
 * readable toString for logging.
 */
package com.sytalio.forum.entity.award;

import java.io.Serializable;

/**
 * Description: 分享获取模型
 */
public class AwardModel implements Serializable {

    public int award;
    public int integral;

    @Override
    public String toString() {
        return "AwardModel{" +
                "award=" + award +
                ", integral=" + integral +
                '}';
    }
}
