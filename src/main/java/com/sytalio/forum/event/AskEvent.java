/*
 * Holds one int expertUId. CommitSuccess is non-static, so it needs an enclosing AskEvent
 * instance.
 */
package com.sytalio.forum.event;

public class AskEvent {
    /** 专家详情 提交问题成功 */
    public class CommitSuccess {
        public int expertUId;

        public CommitSuccess(int expertUId) {
            this.expertUId = expertUId;
        }
    }
}
