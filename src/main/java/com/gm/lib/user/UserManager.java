package com.gm.lib.user;

import com.gm.lib.data.UserPreference;

/**
 * 当前登录用户，数据来自 UserPreference
 */
public class UserManager {

    private static UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return UserPreference.getInstance().isLogin();
    }

    /**
     * 未登录时为 "-1"
     */
    public String getUid() {
        return UserPreference.getInstance().getUserUid();
    }

    public String getUserId() {
        return getUid();
    }

    public String getUserName() {
        return UserPreference.getInstance().getUserName();
    }
}
