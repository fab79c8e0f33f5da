// Stand-in for the old Weibo SDK (weibosdkcore, not available here): single-object share message.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
