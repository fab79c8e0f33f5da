/*
 * Holds one scored project's average score and ranking for an evaluation, as returned by
 * /edetails-score; toString prints all four fields.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;

public class EdetailsGoodsHomeScoreModel implements Serializable
{

    public int pid;                 //项目pid
    public String ptitle = "";         //项目标题
    public String score = "";          //项目平均分数
    public int ranking;              //项目排名


    @Override
    public String toString() {
        return "EdetailsGoodsHomeScoreModel{" +
                "pid=" + pid +
                ", ptitle='" + ptitle + '\'' +
                ", score='" + score + '\'' +
                ", ranking=" + ranking +
                '}';
    }
}
