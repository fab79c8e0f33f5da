// Stand-in for the Baidu speech (ASR) SDK (not available here): an engine taking commands by name.
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
