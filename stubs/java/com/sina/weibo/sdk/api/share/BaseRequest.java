// Stand-in for the old Weibo SDK (weibosdkcore, not available here): base of a share request.
package com.sina.weibo.sdk.api.share;

public class BaseRequest {
    public String transaction;
}
