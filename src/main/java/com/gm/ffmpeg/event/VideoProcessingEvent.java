/*
 * Carries a single public path string as an event payload.
 */
package com.gm.ffmpeg.event;

public class VideoProcessingEvent
{
    public String path;
    public VideoProcessingEvent(  String path )
    {
        this.path = path;
    }
}
