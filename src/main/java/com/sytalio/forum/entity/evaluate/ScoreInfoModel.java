/*
 * One evaluation metric, pairing its display title with its id pid; toString lists both.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;

/**
 * 约测评指标model
 */
public class ScoreInfoModel implements Serializable {
    public String title = "";   //指标名
    public int pid; //指标id

    @Override
    public String toString() {
        return "ScoreInfoModel{" +
                "title='" + title + '\'' +
                ", pid=" + pid +
                '}';
    }
}
