package com.gm.login.event;

import com.gm.login.entity.user.WXLoginModel;

public class WXLoginEvent {
    /**
     * Non-static inner class, so construction needs an outer WXLoginEvent instance.
     */
    public class Login {
        public WXLoginModel model;

        public Login(WXLoginModel model) {
            this.model = model;
        }
    }
}
