// Stand-in for the Baidu speech (ASR) SDK (not available here): there is no recognition engine, so "asr.start"
// ends at once with an "asr.finish" error (client error, engine unavailable) followed by "asr.exit".
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return new EventManager() {
            private final List<EventListener> mListeners = new ArrayList<>();
            private final Handler mHandler = new Handler(Looper.getMainLooper());

            @Override
            public void registerListener(EventListener listener) {
                mListeners.add(listener);
            }

            @Override
            public void unregisterListener(EventListener listener) {
                mListeners.remove(listener);
            }

            @Override
            public void send(String command, String params, byte[] data, int offset, int length) {
                // Every command except asr.start, such as asr.stop or asr.cancel, is dropped, and
                // the context and name are ignored; the SDK engine acts on all of them.
                if (!"asr.start".equals(command)) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (EventListener listener : new ArrayList<>(mListeners)) {
                            listener.onEvent("asr.finish", "{\"error\":5,\"sub_error\":5001,\"desc\":\"语音识别引擎不可用\"}",
                                    null, 0, 0);
                            listener.onEvent("asr.exit", "{}", null, 0, 0);
                        }
                    }
                });
            }
        };
    }
}
