/*
 * A class with no fields whose only constructor takes no arguments and does nothing.
 */
package com.gm.login.event;

public class UserLoginCancelEvent {
    public UserLoginCancelEvent() {

    }
}
