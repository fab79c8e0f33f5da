// Stand-in for the old Weibo SDK (weibosdkcore, not available here): text of a share message.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
