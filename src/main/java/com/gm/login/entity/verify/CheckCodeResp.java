/*
 * Holds the vid and vcode from the code check, both "" by default; toString prints them on one
 * line.
 */
package com.gm.login.entity.verify;

import java.io.Serializable;

public class CheckCodeResp implements Serializable {
    public String vid = "";
    public String vcode = "";

    @Override
    public String toString() {
        return "CheckCodeResp{" +
                "vid='" + vid + '\'' +
                ", vcode='" + vcode + '\'' +
                '}';
    }
}
