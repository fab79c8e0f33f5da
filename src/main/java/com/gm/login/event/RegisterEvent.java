/*
 * Declares one empty static nested class, a marker type without payload.
 */
package com.gm.login.event;

public class RegisterEvent {

    public static class RegisterSuccess {

    }
}
