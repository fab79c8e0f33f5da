// Stand-in for the old Weibo SDK (weibosdkcore, not available here): called when the user declines to download the Weibo client.
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {
    void onCancel();
}
