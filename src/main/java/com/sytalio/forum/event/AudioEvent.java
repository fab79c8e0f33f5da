/*
 * Carries a playback phase in type, meant to be TYPE_START (1) or TYPE_FINISH (2). The constructor
 * accepts any int unchecked.
 */
package com.sytalio.forum.event;

public class AudioEvent {
    public static final int TYPE_START = 1;
    public static final int TYPE_FINISH = 2;
    public int type;

    public AudioEvent(int type) {
        this.type = type;
    }
}
