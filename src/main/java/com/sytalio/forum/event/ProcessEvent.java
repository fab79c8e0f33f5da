/*
 * Carries status, id, msg, type and count in public mutable fields; the constructor takes status
 * before id, not in field order.
 */
package com.sytalio.forum.event;

public class ProcessEvent {

    public int id = 0;
    public int status;
    public String msg;
    public int type;
    public int count;

    public ProcessEvent( int status, int id, String msg, int type, int count) {
        this.status = status;
        this.id = id;
        this.msg = msg;
        this.type = type;
        this.count = count;
    }

}
