/*
 * Server thresholds that decide which authentication conditions apply. The isNeed methods turn
 * each field into a yes or no, and AuthConditionResp.parse uses them to pick checklist entries.
 * The numeric fields also give the target count shown in each title.
 */
package com.sytalio.forum.entity.auth;

import java.io.Serializable;

/**
 * 认证参数响应
 */
public class AuthParamsResp implements Serializable {

    /**
     * These flags default to 1, so avatar and phone are required unless the reply sets them to
     * some other value.
     */
    public int is_avatar = 1;
    public int is_phone = 1;
    public int fans;
    public int answers;
    public int follows;
    public int actives;
    public int elites;

    public boolean isNeedAvatar() {
        return is_avatar == 1;
    }

    public boolean isNeedPhone() {
        return is_phone == 1;
    }

    /**
     * A count condition applies only when its threshold is positive, so zero or a negative value
     * drops that entry from the checklist.
     */
    public boolean isNeedFans() {
        return fans > 0;
    }

    public boolean isNeedAnswers() {
        return answers > 0;
    }

    public boolean isNeedFollows() {
        return follows > 0;
    }

    public boolean isNeedActivity() {
        return actives > 0;
    }

    public boolean isNeedElites() {
        return elites > 0;
    }

    @Override
    public String toString() {
        return "AuthParamsResp{" +
                "is_avatar='" + is_avatar + '\'' +
                ", is_phone='" + is_phone + '\'' +
                ", fans=" + fans +
                ", answers=" + answers +
                ", follows=" + follows +
                ", actives=" + actives +
                ", elites=" + elites +
                '}';
    }
}
