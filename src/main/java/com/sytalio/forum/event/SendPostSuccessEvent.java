/*
 * Field-less event; no data travels beyond the class itself.
 */
package com.sytalio.forum.event;

public class SendPostSuccessEvent {

    public SendPostSuccessEvent() {
    }
}
