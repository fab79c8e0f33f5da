/*
 * Carries one boolean, isUpdateNeeded, set from the constructor argument.
 */
package com.sytalio.forum.event;

public class UpdateUserProfileEvent {
    public boolean isUpdateNeeded;

    public UpdateUserProfileEvent(boolean isUpdateNeeded) {
        this.isUpdateNeeded = isUpdateNeeded;
    }
}
