/*
 * Holds a video's width, height, duration, rotation and a start and end trim range as public ints,
 * plus a processing type that defaults to crop (TYPE_CROP is 0, TYPE_SCALE is 1).
 */
package com.gm.ffmpeg.model;

import java.io.Serializable;

public class GMVideoModel implements Serializable
{

    public int width;
    public int height;
    public int duration;
    public int rotation;
    public int startTime;
    public int endTime;

    public int processingType = TYPE_CROP;

    public static final int TYPE_CROP = 0;
    public static final int TYPE_SCALE = 1;


    public int getEndTime()
    {
        // An endTime of 0 counts as unset: the first call replaces it with duration and stores it,
        // so toString shows 0 until this getter has run.
        if ( endTime == 0 )
        {
            endTime = duration;
        }

        return endTime;
    }

    public int getStartTime()
    {
        return startTime;
    }

    @Override
    public String toString()
    {
        return "GMVideoModel{" +
                "width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", rotation=" + rotation +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", processingType=" + processingType +
                '}';
    }
}
