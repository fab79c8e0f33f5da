/*
 * Serializable ringtone entry pairing a display title with a sound value and a selection flag;
 * toString prints all three.
 */
package com.sytalio.forum.entity.publish;

import java.io.Serializable;

/**
 * 铃声model
 */
public class CallModel implements Serializable {
    public boolean isSelected;
    public String titles;
    public int sound;

    @Override
    public String toString() {
        return "CallModel{" +
                "isSelected=" + isSelected +
                ", titles='" + titles + '\'' +
                ", sound=" + sound +
                '}';
    }
}
