/*
 * Carries one int sound. The inner Selected class needs an enclosing CallEvent instance to
 * construct.
 */
package com.sytalio.forum.event;

public class CallEvent {
    public class Selected {
        public int sound;

        public Selected(int sound) {
            this.sound = sound;
        }

    }
}
