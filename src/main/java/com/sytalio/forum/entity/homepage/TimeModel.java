/*
 * Holds a single time string, empty by default, and prints it in toString.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;

public class TimeModel implements Serializable {

    public String time = "";

    @Override public String toString() {
        return "TimeModel{" +
                "time='" + time + '\'' +
                '}';
    }
}
