/*
 * Status callbacks that VoiceRecognitionExecutor fires on start, stop and cancel, along with
 * integer message and status codes.
 */
package com.sytalio.forum.utils.record.listener;

public interface OnRecognitionStatusListener {

    int WHAT_MESSAGE_STATUS = 9001;

    int STATUS_WAITING_READY = 8001;

    int STATUS_WAKEUP_SUCCESS = 7001;

    int STATUS_WAKEUP_EXIT = 7003;

    int STATUS_STOPPED = 10;

    int STATUS_FINISHED = 6;

    int STATUS_RECOGNITION = 5;

    int STATUS_SPEAKING = 4;

    int STATUS_READY = 3;

    int STATUS_NONE = 2;

    /**
     * Called by the executor's cancel just before it drops this listener.
     */
    void onCancel();

    void onStop();

    void onStart();
}
