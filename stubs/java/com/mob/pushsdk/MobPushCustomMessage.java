// Stand-in for the MobPush SDK (not available here): a pass-through (custom) message with its extras.
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

public class MobPushCustomMessage implements Serializable {

    private HashMap<String, String> extrasMap = new HashMap<>();

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushCustomMessage{extrasMap=" + extrasMap + "}";
    }
}
