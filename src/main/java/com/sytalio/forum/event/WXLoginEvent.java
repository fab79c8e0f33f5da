/*
 * Result is a non-static inner class, so creating it needs a WXLoginEvent instance. It only wraps
 * the WXLoginModel.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.mine.WXLoginModel;

/** 微信登录 */
public class WXLoginEvent {
    /** 微信授权结果 */
    public class Result {
        public WXLoginModel model;

        public Result(WXLoginModel model) {
            this.model = model;
        }
    }
}
