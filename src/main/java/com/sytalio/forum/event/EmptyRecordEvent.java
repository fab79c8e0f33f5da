/*
 * Carries one public boolean, isEmpty, assigned by the only constructor.
 */
package com.sytalio.forum.event;

public class EmptyRecordEvent {

    public EmptyRecordEvent(boolean isEmpty){
        this.isEmpty = isEmpty;
    }

    public boolean isEmpty;
}
