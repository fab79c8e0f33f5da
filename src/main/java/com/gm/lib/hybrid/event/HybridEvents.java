package com.gm.lib.hybrid.event;

/**
 * H5 与原生交互时发出的事件，code 由发送方约定
 */
public class HybridEvents {

    public class Event {
        public int code;

        public Event(int code) {
            this.code = code;
        }
    }

    public class ActionEvent extends Event {
        public ActionEvent(int code) {
            super(code);
        }
    }

    public class StatusEvent extends Event {
        public StatusEvent(int code) {
            super(code);
        }
    }

    /**
     * 切换到主页的第 code 个 tab
     */
    public class SwitchTabEvent extends Event {
        public SwitchTabEvent(int code) {
            super(code);
        }
    }

    /**
     * 关闭页面
     */
    public class CloseEvent {
    }
}
