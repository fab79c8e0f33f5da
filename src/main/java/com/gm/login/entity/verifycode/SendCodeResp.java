/*
 * Holds the vid from the send-code reply, an empty string by default.
 */
package com.gm.login.entity.verifycode;

import java.io.Serializable;

public class SendCodeResp implements Serializable {
    public String vid = "";

    @Override
    public String toString() {
        return "SendCodeResp{" +
                "vid='" + vid + '\'' +
                '}';
    }
}
