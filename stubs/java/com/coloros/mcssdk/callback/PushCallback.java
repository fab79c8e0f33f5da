// Stand-in for the OPPO (ColorOS) push SDK (not available here): registration result callback.
package com.coloros.mcssdk.callback;

public interface PushCallback {
    void onRegister(int responseCode, String registerId);
}
