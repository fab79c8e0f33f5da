/*
 * Serializable holder for a verification id and a verification code, with a toString that prints
 * both.
 */
package com.gm.login.entity.bind;

import java.io.Serializable;

public class VerifyAccountCodeResp implements Serializable{
public String vid;
public String vcode;

    @Override
    public String toString() {
        return "VerifyAccountCodeResp{" +
                "vid='" + vid + '\'' +
                ", vcode='" + vcode + '\'' +
                '}';
    }
}
