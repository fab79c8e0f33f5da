/*
 * Holds only an empty static nested class, ShowTopView, usable without an outer instance.
 */
package com.sytalio.forum.event;

public class ShowTopViewEvent {

    public static class ShowTopView {

        public ShowTopView() {
        }
    }
}
