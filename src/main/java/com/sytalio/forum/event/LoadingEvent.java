/*
 * Three empty static marker classes, doneSuccess, doneFail and doneNetFail, where the class itself
 * is the message.
 */
package com.sytalio.forum.event;

/** 启动页面事件 */
public class LoadingEvent {
    public static class doneSuccess {

    }

    public static class doneFail {

    }
    public static class doneNetFail {

    }
}
