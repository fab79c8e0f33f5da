/*
 * Scroll is non-static, so each one needs an enclosing ScrollEvent instance.
 */
package com.sytalio.forum.event;

public class ScrollEvent {

    public class Scroll {
        public boolean isVisible;

        public Scroll(boolean isVisible) {
            this.isVisible = isVisible;
        }
    }
}
