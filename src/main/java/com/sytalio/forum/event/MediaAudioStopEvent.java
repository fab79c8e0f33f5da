/*
 * An empty marker event with an explicit no-argument constructor. It carries no data.
 */
package com.sytalio.forum.event;

/**  音频播放停止 */
public class MediaAudioStopEvent {
  public MediaAudioStopEvent(){
  }
}
