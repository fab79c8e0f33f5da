// Stand-in for the MobPush SDK (not available here): asynchronous result callback.
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T result);
}
