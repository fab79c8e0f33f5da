/*
 * Serializable award payload with a title that defaults to an empty string, integer integral and
 * award values, and a toString for logging.
 */
package com.sytalio.forum.entity.h5;

import java.io.Serializable;

public class H5AwardToastModel implements Serializable {

    public String title = "";
    public int integral;
    public int award;

    @Override
    public String toString() {
        return "H5AwardToastModel{" +
                "title='" + title + '\'' +
                ", integral=" + integral +
                ", award=" + award +
                '}';
    }
}
