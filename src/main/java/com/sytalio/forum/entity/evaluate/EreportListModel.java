/*
 * One row of a report list: title, report id, author nickname, pet fields and comment text. getSex
 * turns the coded pet_sex into a label, and getAge returns pet_age unchanged.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;

/**
 * 报告列表
 */
public class EreportListModel implements Serializable {
    //    "title": "天下机长",
    public String title = "";
    //    "ereport_id": "1",
    public int ereport_id;
    public String nickname = "";
    //    "pet_type": "狗",
    public String pet_type = "";
    //    "pet_age": "1",
    public String pet_age = "";
    //    "pet_sex": "1",     //1:公 2:母
    public int pet_sex;
    //    "comment": "这一生正长长",
    public String comment = "";

    public String getSex() {
        // Same coding as the detail response: 1 and 2 map to labels, and every other value,
        // including 0, maps to the unknown label.
        if (pet_sex == 1) {
            return "公";
        } else if (pet_sex == 2) {
            return "母";
        } else {
            return "未知";
        }
    }

    public String getAge() {
        // No formatting is applied; the stored text is returned as is.
        return pet_age;
    }

    @Override
    public String toString() {
        return "EreportListModel{" +
                "title='" + title + '\'' +
                ", ereport_id=" + ereport_id +
                ", nickname='" + nickname + '\'' +
                ", pet_type='" + pet_type + '\'' +
                ", pet_age=" + pet_age +
                ", pet_sex=" + pet_sex +
                ", comment='" + comment + '\'' +
                '}';
    }
}
