/*
 * Describes a recommended user in a selectable list and derives two display strings: getUserDes
 * prefers the signature and otherwise joins species with a pet age from PetAPI, while getShowAge
 * turns pet_age, a seconds timestamp held as text, into years or days.
 */
package com.sytalio.forum.entity.user;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.data.pet.PetAPI;

import java.io.Serializable;
import java.util.Calendar;

/**
 * @Package: com.sytalio.forum.entity.user
 */
public class BaseRecommendUserResp implements Serializable {
    /**
     * Milliseconds in one day, 86,400,000, which still fits in an int.
     */
    public static final int ONE_DAY = 24 * 60 * 60 * 1000;

    public boolean isChecked = true;// 是否选中

    public String uid = "";
    public String nickname = "";
    public String avatar = "";

    public String welluser = "";//用户签名
    public String species = "";
    public String pet_age;


    /**
     * 获取用户描述
     */
    public String getUserDes() {

        if (GMStrUtil.isValid(welluser)) {
            return welluser;
        }else{
            return species + " " + PetAPI.getPetAge(pet_age);
        }

    }

    public String getShowAge() {
        String showAge;
        // pet_age holds seconds, so it is scaled to milliseconds before comparing with the clock.
        long birthDayInMillion = FormatUtil.str2Long(pet_age) * 1000;
        long nowInMillion = System.currentTimeMillis();

        // A birth time at or after now, including one in the future, shows as zero days.
        if (birthDayInMillion >= nowInMillion) {
            showAge = "0天";
        } else {
            Calendar selectedCalendar = Calendar.getInstance();
            selectedCalendar.setTimeInMillis(birthDayInMillion);
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTimeInMillis(nowInMillion);

            int dYear = currentCalendar.get(Calendar.YEAR);
            int sYear = selectedCalendar.get(Calendar.YEAR);
            // Years are a plain difference of calendar years, so a birth on the last day of one
            // year already reads as 1 year on the next day.
            int yearDistance = dYear - sYear;
            if (yearDistance > 0) {
                showAge = yearDistance + "岁";
            } else {
                // Within the same calendar year the age is whole elapsed days, rounded down: 36
                // hours gives 1.
                long dayDistance = (nowInMillion - birthDayInMillion) / ONE_DAY;
                showAge = "" + dayDistance + "天";
            }
        }

        return showAge;
    }


    @Override
    public String toString() {
        return "BaseRecommendUserResp{" +
                "isChecked=" + isChecked +
                ", uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", welluser='" + welluser + '\'' +
                ", species='" + species + '\'' +
                ", pet_age='" + pet_age + '\'' +
                '}';
    }
}
