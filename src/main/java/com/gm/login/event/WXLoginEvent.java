/*
 * Wraps a WXLoginModel in an inner Login class, so creating one needs an enclosing WXLoginEvent
 * instance.
 */
package com.gm.login.event;

import com.sytalio.forum.entity.mine.WXLoginModel;

public class WXLoginEvent {
    public class Login {
        public WXLoginModel model;

        public Login(WXLoginModel model) {
            this.model = model;
        }
    }
}
