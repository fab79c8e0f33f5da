/*
 * Checks login input before it is submitted and shows a toast for a rejected value.
 */
package com.gm.login.utils;

import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.R;

/**
 * 登录注册校验
 */

public class LoginCheckUtil {

    /**
     * Rejects only a null or empty number; no format check is done here.
     */
    public static boolean judgeNum(final String phoneNum) {
        if (StringUtils.isEmpty(phoneNum)) {
            GMToastUtil.showToast(R.string.phone_empty_prompt);
            return false;
        }
        return true;
    }

}
