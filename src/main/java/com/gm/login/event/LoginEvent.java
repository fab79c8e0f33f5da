/*
 * Declares two empty static nested classes usable as payload-free markers.
 */
package com.gm.login.event;

public class LoginEvent {

    public static class LoginSuccess{

    }

    public static class Logoff {
    }
}
