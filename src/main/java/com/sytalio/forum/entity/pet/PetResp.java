/*
 * Describes one pet as returned by the doginfo requests and turns its birthday, a Unix time in
 * seconds stored as a string, into display text. getShowAge and getAgeStr share the same year,
 * month and day borrowing arithmetic. getShowAge adds special messages and stores the whole years
 * in age, which getAge and isBirthDay depend on.
 */
package com.sytalio.forum.entity.pet;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 宠物的Resp
 */
public class PetResp implements Serializable {
    /**
     * Milliseconds in a day; 86,400,000 fits in an int.
     */
    public static final int ONE_DAY = 24 * 60 * 60 * 1000;
    public String dog_id      = "";
    public String dog_name    = "";
    public String dog_status  = "0"; // 绝育状态
    public String dog_avatar  = "";
    public String dog_birthday = "";
    public long dog_species; // 品种id
    public int dog_gender; // 性别
    public String dog_species_name = ""; // 品种
    public int dog_breed_s;// 品种id
    public int dog_default;//是否是默认宠物， 1是， 0否；

    /**
     * Stays 0 until getShowAge reaches its age calculation; a future birthday returns before age
     * is set, so any earlier value remains.
     */
    int age;//宠物的年龄（周岁），调用getShowAge后更新

    public int getAge() {
        return age;
    }

    /**
     * Calls getShowAge, so it also refreshes age; the result depends on the wording of the string
     * resources, since it only looks for 生日 in the text.
     */
    public boolean isBirthDay() {
        if (getShowAge().contains("生日")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isMainSelect() {
        if (dog_default == 1) {
            return true;
        } else {
            return false;
        }
    }

    public String getShowAge() {
        String sumAge = "";
        // dog_birthday is read as seconds and scaled to milliseconds so it can be compared with
        // the clock.
        long birthdayLong = FormatUtil.str2Long(dog_birthday) * 1000;
        long nowLong = System.currentTimeMillis();
        if (birthdayLong > nowLong) {
            // Integer division rounds down, so one is added: a birth 36 hours ahead gives 1 + 1 =
            // 2 days.
            return StringUtils.getFormatStr(R.string.pet_not_birth, (int) ((birthdayLong - nowLong) / ONE_DAY + 1));
        }

        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayLong);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowLong);

        int byear = birthday.get(Calendar.YEAR);
        int nyear = now.get(Calendar.YEAR);
        int bmonth = birthday.get(Calendar.MONTH);
        int nmonth = now.get(Calendar.MONTH);
        int bday = birthday.get(Calendar.DAY_OF_MONTH);
        int nday = now.get(Calendar.DAY_OF_MONTH);

        int year = nyear - byear;
        int month = nmonth - bmonth;
        int date = nday - bday;
        // The borrow uses the length of the birth month, not the month before today: born on the
        // 20th of a 31-day month, with today the 5th, gives -15 + 31 = 16 days.
        if (date < 0) {
            date = date + birthday.getActualMaximum(Calendar.DAY_OF_MONTH); //得到当月天数
            //借位减一
            month = month - 1;
        }
        // Example: birth month index 10 and current index 2 give -8 + 12 = 4 months, and one year
        // less.
        if (month < 0) {
            month = month + 12;
            //借位减一
            year = year - 1;
        }

        age = year;
        // Order matters: born today is checked first, then more than 20 years, then an exact
        // anniversary, where month and day are both 0 and year is at least 1.
        if (year == 0 && month == 0 && date == 0) {
            sumAge = ResUtil.getString(R.string.today_is_born);
        } else if (year > 20) {
            sumAge = ResUtil.getString(R.string.pet_age_too_old);
        } else if (month == 0 && date == 0) {
            sumAge = StringUtils.getFormatStr(R.string.today_is_birthday, year);
        } else {

            // Months, when there are any, replace the day count, so 1 year 2 months 10 days shows
            // only years and months; days appear only when months are 0.
            if (year > 0) {
                sumAge = year + ResUtil.getString(R.string.age);
            }

            if (month > 0) {
                sumAge = sumAge + month + ResUtil.getString(R.string.pet_month);
            } else {
                if (date > 0) {
                    sumAge = sumAge + date + ResUtil.getString(R.string.day);
                }
            }
        }

        return sumAge;
    }

    /**
     * Same arithmetic as getShowAge, without its special cases and without updating age; a pet
     * born today yields an empty string.
     */
    public String getAgeStr() {
        String sumAge = "";
        long birthdayLong = FormatUtil.str2Long(dog_birthday) * 1000;
        long nowLong = System.currentTimeMillis();
        if (birthdayLong > nowLong) {
            return StringUtils.getFormatStr(R.string.pet_not_birth, (int) ((birthdayLong - nowLong) / ONE_DAY + 1));
        }

        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayLong);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowLong);

        int byear = birthday.get(Calendar.YEAR);
        int nyear = now.get(Calendar.YEAR);
        int bmonth = birthday.get(Calendar.MONTH);
        int nmonth = now.get(Calendar.MONTH);
        int bday = birthday.get(Calendar.DAY_OF_MONTH);
        int nday = now.get(Calendar.DAY_OF_MONTH);

        int year = nyear - byear;
        int month = nmonth - bmonth;
        int date = nday - bday;
        if (date < 0) {
            date = date + birthday.getActualMaximum(Calendar.DAY_OF_MONTH); //得到当月天数
            //借位减一
            month = month - 1;
        }
        if (month < 0) {
            month = month + 12;
            //借位减一
            year = year - 1;
        }

        if (year > 0) {
            sumAge = year + ResUtil.getString(R.string.age);
        }

        if (month > 0) {
            sumAge = sumAge + month + ResUtil.getString(R.string.pet_month);
        } else {
            if (date > 0) {
                sumAge = sumAge + date + ResUtil.getString(R.string.day);
            }
        }

        return sumAge;
    }

    @Override
    public String toString() {
        return "PetResp{" +
                "dog_id='" + dog_id + '\'' +
                ", dog_name='" + dog_name + '\'' +
                ", dog_status='" + dog_status + '\'' +
                ", dog_avatar='" + dog_avatar + '\'' +
                ", dog_birthday='" + dog_birthday + '\'' +
                ", dog_species=" + dog_species +
                ", dog_gender=" + dog_gender +
                ", dog_species_name='" + dog_species_name + '\'' +
                ", dog_breed_s=" + dog_breed_s +
                '}';
    }
}
