// Stand-in for the Huawei HMS agent (not available here): connect result callback.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
