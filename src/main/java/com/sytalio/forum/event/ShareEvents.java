/*
 * ShareEvent is static nested and wraps the DetailShareModel that the share dialog should use.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.DetailShareModel;

/** 分享事件 */
public class ShareEvents {
    /** 显示分享框 */
    public static class ShareEvent {
        public DetailShareModel shareModel;

        public ShareEvent(DetailShareModel shareModel) {
            this.shareModel = shareModel;
        }
    }
}
