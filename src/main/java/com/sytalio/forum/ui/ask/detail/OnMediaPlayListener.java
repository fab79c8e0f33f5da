/*
 * Callbacks for when audio tied to a view starts, with its voice value, or stops.
 */
package com.sytalio.forum.ui.ask.detail;

import android.view.View;

/**
 * 音频播放监听接口
 */
public interface OnMediaPlayListener {
    void onStart(View v, String voice);

    void onStop(View v);
}
