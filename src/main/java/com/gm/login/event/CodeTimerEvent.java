/*
 * Two empty inner marker classes; creating either needs a CodeTimerEvent instance.
 */
package com.gm.login.event;

public class CodeTimerEvent {

    public class Start {

    }

    public class Stop {

    }
}
