// Stand-in for the old Weibo SDK (weibosdkcore, not available here): receiver of the Weibo client's answer.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
