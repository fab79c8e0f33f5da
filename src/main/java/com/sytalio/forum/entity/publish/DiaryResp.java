/*
 * Holds the result of publishing a diary entry, its id and share URL, plus the award and integral
 * fields from AwardModel; toString prints all four.
 */
package com.sytalio.forum.entity.publish;

import com.sytalio.forum.entity.award.AwardModel;

import java.io.Serializable;

/**
 * 狗狗日记 发布返回内容
 */

public class DiaryResp extends AwardModel implements Serializable{
    public String id; // 小日记id
    public String share; // 分享url

    @Override
    public String toString() {
        return "DiaryResp{" +
                "id='" + id + '\'' +
                ", share='" + share + '\'' +
                ", award='" + award + '\'' +
                ", integral='" + integral + '\'' +
                '}';
    }
}
