// Stand-in for the Huawei HMS agent (not available here): getToken result callback.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
