/*
 * Records and checks a once-per-calendar-day sign-in flag for each user. setSign stores the
 * current epoch milliseconds under a preference key made of LAST_SIGN_TIME plus the user's uid.
 * isSign compares that stored time with now, field by field.
 */
package com.sytalio.forum.ui.main.util;

import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.UserUtil;

import java.util.Calendar;

public class AutoSignUtil {

    public static final String LAST_SIGN_TIME = "LAST_SIGN_TIME";

    public static void setSign() {
        long current = System.currentTimeMillis();
        GMPrefUtils.getInstance().saveLong(LAST_SIGN_TIME + UserUtil.getUid(), current);
    }

    /**
     * 判断当前是否已经签到了
     */
    public static boolean isSign() {
        // With nothing stored, the default 0 falls in a year before the current one, so the method
        // returns false.
        long time = GMPrefUtils.getInstance().getLong(LAST_SIGN_TIME + UserUtil.getUid(), 0);

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time);
        // Year, then month, then day of month are compared. For example, a time stored yesterday
        // returns false, and one stored earlier today returns true.
        if (c2.get(Calendar.YEAR) < c1.get(Calendar.YEAR)) {
            return false;
        } else if (c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR)) {
            if (c2.get(Calendar.MONTH) < c1.get(Calendar.MONTH)) {
                return false;
            } else if (c2.get(Calendar.MONTH) == c1.get(Calendar.MONTH)) {
                if (c2.get(Calendar.DATE) < c1.get(Calendar.DATE)) {
                    return false;
                } else if (c2.get(Calendar.DATE) == c1.get(Calendar.DATE)) {
                    return true;
                }
            }
        }
        return false;
    }
}
