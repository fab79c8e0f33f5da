// Stand-in for the old Weibo SDK (weibosdkcore, not available here): the Weibo client's answer to a share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
