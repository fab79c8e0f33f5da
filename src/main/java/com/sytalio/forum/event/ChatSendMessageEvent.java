/*
 * Bundles a userid string, a message string and an int type into one object. None of them are
 * validated, so nulls pass through.
 */
package com.sytalio.forum.event;

public class ChatSendMessageEvent {
    public String userid;
    public String message;
    public int type;

    public ChatSendMessageEvent(String userid, String message, int type) {
        this.userid = userid;
        this.message = message;
        this.type = type;
    }
}
