/*
 * Groups audio events for asking. These are inner, non-static classes, so creating one needs an
 * AskAudioEvent instance, for example outer.new RecordClearEvent().
 */
package com.sytalio.forum.event;

/** 问答语音事件 */
public class AskAudioEvent {
    /** 清除录音 */
    public class RecordClearEvent {
    }

    /** 录音完成 */
    public class RecordFinishEvent {
        /**
         * Recording length in seconds, as a float.
         */
        public float seconds;
        public String filePath;

        public RecordFinishEvent(float seconds, String filePath) {
            this.seconds = seconds;
            this.filePath = filePath;
        }
    }

    /** 语音回答已提交 */
    public class AnswerFinishEvent {
        public String ansId;

        public AnswerFinishEvent(String ansId) {
            this.ansId = ansId;
        }
    }

    /** 支付框关闭 */
    public class PayDialogDismiss {
    }

    /** 重置播放状态 */
    public class PlayReset {
    }
}
