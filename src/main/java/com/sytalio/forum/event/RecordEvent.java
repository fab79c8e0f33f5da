/*
 * Groups recording events. Finished carries the file path and the length as a float. Submitted and
 * Cleared are empty markers, so subscribers tell them apart by class alone.
 */
package com.sytalio.forum.event;

/** 录音事件 */
public class RecordEvent {
    /** 录音完成 */
    public static class Finished {
        public String audioPath;
        public float audioLength;

        public Finished(String audioPath, float audioLength) {
            this.audioPath = audioPath;
            this.audioLength = audioLength;
        }
    }

    /** 录音已提交 */
    public static class Submitted {
    }

    /** 录音已清除 */
    public static class Cleared {
    }
}
