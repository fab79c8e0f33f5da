/*
 * Holds one score item of a draft, and converts it to a ScoreSubmitModel carrying only pid and
 * score, without the title.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;

public class DraftScoreInfo implements Serializable{
    public int pid;
    public String title = "";
    public int score;

    /**
     * 获取草稿箱保存的数据SubmitModel的实体对象
     */
    public ScoreSubmitModel getSubmitModel() {
        ScoreSubmitModel model = new ScoreSubmitModel();
        model.pid = pid;
        model.score = score;
        return model;
    }
}
