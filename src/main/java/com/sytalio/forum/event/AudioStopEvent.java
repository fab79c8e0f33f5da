package com.sytalio.forum.event;

/** 停止播放语音 */
public class AudioStopEvent {
}
