/*
 * Holds the captcha reply, whose image field starts as an empty string rather than null.
 */
package com.sytalio.forum.entity.findpassword;

import java.io.Serializable;

public class CaptchaResp implements Serializable {

    public String image = "";

    @Override
    public String toString() {
        return "CapchaResp{" +
                "image='" + image + '\'' +
                '}';
    }
}
