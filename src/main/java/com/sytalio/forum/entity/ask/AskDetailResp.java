/*
 * Adds text labels for the pet-condition fields of BaseHomeAskModel. Each flag maps 1 to one label
 * and every other value, including 0, to the opposite label.
 */
package com.sytalio.forum.entity.ask;

import com.sytalio.forum.entity.ask.home.BaseHomeAskModel;

import java.io.Serializable;

/**
 * 问题详情：问题内容与宠物状况
 */
public class AskDetailResp extends BaseHomeAskModel implements Serializable {

    public String group_title = ""; // 用户组认证标志

    public String getGender() {
        // Any value other than 1, including an unset 0, shows as male.
        return gender == 1 ? "母" : "公";
    }

    public String getAge() {
        return age;
    }

    public String getWeight() {
        // Appends kg to the raw weight; for example, a weight of 3 gives 3kg.
        return weight + "kg";
    }

    public String getSterilize() {
        return is_sterilize == 1 ? "已绝育" : "未绝育";
    }

    public String getInsect() {
        return is_insect == 1 ? "已驱虫" : "未驱虫";
    }

    public String getImmune() {
        return is_immune == 1 ? "已疫苗" : "未疫苗";
    }

    public String getShit() {
        return is_shit == 1 ? "便溏" : "便正常";
    }

    public String getAppetite() {
        return is_appetite == 1 ? "不食" : "食欲正常";
    }
}
