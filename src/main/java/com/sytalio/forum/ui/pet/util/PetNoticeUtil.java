/*
 * Maps 1-based numeric action codes to display strings for pet notices, using one pair of methods
 * per string array. Each array getter returns its static field when that field is set, and
 * otherwise reads the matching string-array resource. Each string getter indexes into that array
 * and returns a fixed fallback string for any code outside 1..length. clearData nulls the cache
 * fields so that later lookups read the resources again.
 */
package com.sytalio.forum.ui.pet.util;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;

public class PetNoticeUtil {


    /**
     * Static overrides for the resource arrays. While a field is null, its getter reloads the
     * resource on every call instead of keeping the result.
     */
    public static String[] strArray;

    public static String[] strTopArray;

    public static String[] strPromptArray;
    public static String[] strTopfrequencyArray;
    public static String[] strThisNoticeArray;

    public static String[] strIntroduceArray;

    public static String[] getNoticeStrArray() {
        if (strArray == null) {
            return ResUtil.getStringArray(R.array.pet_notice_str);
        }
        return strArray;
    }

    /**
     * Codes are 1-based. With a three-entry array, action 1 returns element 0 and action 3 returns
     * element 2, while 0, 4 or a negative code return the fallback string.
     */
    public static String getNoticeStr(int action) {
        String[] boxBtnStr = getNoticeStrArray();
        if (action >= 1 && action <= boxBtnStr.length) {
            return boxBtnStr[action - 1];
        } else {
            return ("未知");
        }

    }


    public static String[] getNoticeTopStrArray() {
        if (strTopArray == null) {
            return ResUtil.getStringArray(R.array.pet_notice_prompt_top);
        }
        return strTopArray;
    }

    public static String getNoticeTopStr(int action) {
        String[] boxBtnStr = getNoticeTopStrArray();
        if (action >= 1 && action <= boxBtnStr.length) {
            return boxBtnStr[action - 1];
        } else {
            return ("未知");
        }

    }

    /**
     * Same 1-based lookup as getNoticeStr, but it reads from the frequency array supplied by
     * getNoteStrArray.
     */
    public static String getNotice(int action) {
        String[] boxBtnStr = getNoteStrArray();
        if (action >= 1 && action <= boxBtnStr.length) {
            return boxBtnStr[action - 1];
        } else {
            return ("未知");
        }

    }

    public static String[] getNoticePromptStrArray() {
        if (strPromptArray == null) {
            return ResUtil.getStringArray(R.array.pet_notice_prompt);
        }
        return strPromptArray;
    }

    public static String getNoticePromptStr(int action) {
        String[] boxBtnStr = getNoticePromptStrArray();
        if (action >= 1 && action <= boxBtnStr.length) {
            return boxBtnStr[action - 1];
        } else {
            return ("未知");
        }
    }


    public static String[] getNoticeIntroduceStrArray() {
        if (strPromptArray == null) {
            return ResUtil.getStringArray(R.array.pet_notice_introduce);
        }
        return strPromptArray;
    }

    public static String getNoticeIntroduceStr(int action) {
        String[] boxBtnStr = getNoticeIntroduceStrArray();
        if (action >= 1 && action <= boxBtnStr.length) {
            return boxBtnStr[action - 1];
        } else {
            return ("未知");
        }
    }


    public static void clearData() {
        strArray = null;
        strPromptArray = null;
        strTopArray = null;
        strIntroduceArray = null;
    }


    /**
     * Source for getNotice: returns strTopfrequencyArray when set, and otherwise loads the
     * frequency string-array resource.
     */
    public static String[] getNoteStrArray() {

        if (strTopfrequencyArray == null) {
            return ResUtil.getStringArray(R.array.pet_notice_strfrequencyArray);
        }
        return strTopfrequencyArray;
    }

}
