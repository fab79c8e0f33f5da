/*
 * Carries the latest-version reply: version, download address, message and a visibility status
 * that isShow reads.
 */
package com.sytalio.forum.entity.setting;

import java.io.Serializable;

public class LastVersionResp implements Serializable {

    public String version;
    public String downloadaddress;
    public String message;

    public int status; //0:可见 1:不可见

    public static final int STATUS_VISIBLE = 0;
    public static final int STATUS_INVISIBLE = 1;

    /**
     * Only status 0 counts as visible, and 1 or any other value hides it. A status missing from
     * the reply stays at the int default 0, so it shows.
     */
    public boolean isShow() {
        return status == STATUS_VISIBLE;
    }

    @Override
    public String toString() {
        return "LastVersionResp{" +
                "version='" + version + '\'' +
                ", downloadaddress='" + downloadaddress + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
