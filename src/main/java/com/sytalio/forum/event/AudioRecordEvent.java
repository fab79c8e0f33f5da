/*
 * Carries the recording state as an int, 1 or 2.
 */
package com.sytalio.forum.event;

/** 录音状态：1 开始，2 结束 */
public class AudioRecordEvent {
    public int state;

    public AudioRecordEvent(int state) {
        this.state = state;
    }
}
