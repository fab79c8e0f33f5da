/*
 * Carries the int tabIndex passed to its only constructor.
 */
package com.sytalio.forum.event;

public class HomeScrollTopEvent {
    public int tabIndex;

    public HomeScrollTopEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

}
