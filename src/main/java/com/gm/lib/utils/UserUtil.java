/*
 * Static facade over the UserPreference singleton for the current user's id, avatar and nickname.
 * The id is stored as a string and converted to a long when read, and logoff clears the
 * preferences through UserPreference.
 */
package com.gm.lib.utils;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.data.UserPreference;

public class UserUtil {
    public static final String KEY_USER = "key_user_info";

    public static long getUid() {
        String uidStr = UserPreference.getInstance().getUserUid();
        // Conversion of the stored text, including a missing or non-numeric id, is left to
        // FormatUtil.str2Long.
        long uid = FormatUtil.str2Long(uidStr);
        return uid;
    }

    public static String getAvatar() {
        return UserPreference.getInstance().getUserAvatar();
    }

    public static String getNickName() {
        return UserPreference.getInstance().getNickName();
    }

    /**
     * Alias with different casing that returns the same value as getNickName.
     */
    public static String getNickname() {
        return getNickName();
    }

    public static void logoff() {
        UserPreference.getInstance().clearSharedPrefs();
    }


    public static void setUid(String uidStr) {
        UserPreference.getInstance().addUserUid(uidStr);
    }

    public static void setAvatar(String userAvatar) {
        UserPreference.getInstance().addUserAvatar(userAvatar);
    }

    public static void setNickname(String nickname) {
        UserPreference.getInstance().addNickName(nickname);
    }

}
