/*
 * Holds the picture's url and the hash from the reply. Both default to empty strings, so neither
 * is null before being filled.
 */
package com.gm.login.entity.verifycode;

import java.io.Serializable;

/**
 * Reply of CaptchaReq: the picture's address and the hash sent back with the typed code.
 */
public class CaptchaResp implements Serializable {
    public String url = "";
    public String hash = "";

    @Override
    public String toString() {
        return "CaptchaResp{" +
                "url='" + url + '\'' +
                ", hash='" + hash + '\'' +
                '}';
    }
}
