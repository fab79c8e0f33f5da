/*
 * Wraps one UserThirdLoginModel so that an EventBus subscriber can receive the result of a
 * finished authorization.
 */
package com.gm.login.event;

import com.gm.login.entity.user.UserThirdLoginModel;

/**
 * 第三方（QQ、微博）授权完成，带回平台、openid 和 token
 */
public class ThirdLoginEvents {

    public static class LoginEvent {
        public UserThirdLoginModel model;

        public LoginEvent(UserThirdLoginModel model) {
            this.model = model;
        }
    }
}
