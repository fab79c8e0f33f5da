// Stand-in for the MobPush SDK (not available here): no push server, so no registration id ever arrives.
package com.mob.pushsdk;

import java.util.ArrayList;
import java.util.List;

public class MobPush {

    private static final List<MobPushReceiver> sReceivers = new ArrayList<>();

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null && !sReceivers.contains(receiver)) {
            sReceivers.add(receiver);
        }
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        sReceivers.remove(receiver);
    }

    /** 没有推送服务连接，注册 ID 拿不到，回调不会发生 */
    public static void getRegistrationId(MobPushCallback<String> callback) {
    }

    /**
     * The show argument is ignored here, while MobPush uses it to switch the app's badge.
     */
    public static void setShowBadge(boolean show) {
    }
}
