/*
 * Reply body for a medal share image: a single URL string that defaults to empty rather than null.
 */
package com.sytalio.forum.entity.medal;

import java.io.Serializable;

public class MedalShareImageResp implements Serializable {
    public String url = "";
}
