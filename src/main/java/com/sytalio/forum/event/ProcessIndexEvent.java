/*
 * Holds one public int id, set from the only constructor's argument.
 */
package com.sytalio.forum.event;

public class ProcessIndexEvent {

    public int id;

    public ProcessIndexEvent(int id) {
        this.id = id;
    }
}
