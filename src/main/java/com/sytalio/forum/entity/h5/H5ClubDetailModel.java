/*
 * Serializable payload carrying a single string fid.
 */
package com.sytalio.forum.entity.h5;

import java.io.Serializable;

public class H5ClubDetailModel implements Serializable {
    public String fid; // fid
}
