/*
 * Carries a single count as text, defaulting to the empty string, with a toString that lists it.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;

public class ClubCountResp implements Serializable {
    public String count = "";

    @Override
    public String toString() {
        return "ClubCountResp{" +
                "count='" + count + '\'' +
                '}';
    }
}
