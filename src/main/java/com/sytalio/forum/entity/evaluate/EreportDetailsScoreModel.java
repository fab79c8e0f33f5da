/*
 * One scoring item of a report detail, pairing a title with its score; both are kept as strings,
 * and toString lists both.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;

/**
 * 评分信息
 */
public class EreportDetailsScoreModel implements Serializable {

    public String ptitle = "";  //得分名

    public String score = "";   //分数

    @Override
    public String toString() {
        return "EreportDetailsScoreModel{" +
                "ptitle='" + ptitle + '\'' +
                ", score='" + score + '\'' +
                '}';
    }
}
