// Stand-in for the old Weibo SDK (weibosdkcore, not available here): error reported to the auth listener.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
