/*
 * Pairs the operation type with whether it succeeded.
 */
package com.sytalio.forum.event;

/** 问答操作结果，type 0/1 区分操作 */
public class AskStatusEvent {
    public int type;
    public boolean result;

    public AskStatusEvent(int type, boolean result) {
        this.type = type;
        this.result = result;
    }
}
