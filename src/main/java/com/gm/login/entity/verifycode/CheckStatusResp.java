/*
 * Holds one status number for the verification mode. It stays 0, which is none of the listed
 * values, until the reply sets it.
 */
package com.gm.login.entity.verifycode;

import java.io.Serializable;

/**
 * Reply of CheckStatusReq. status uses the same values as GetCaptchaResp
 * (1 纯短信验证码, 2 短信+图形验证码, 3 语音验证码+图形验证码).
 */
public class CheckStatusResp implements Serializable {
    public int status;

    @Override
    public String toString() {
        return "CheckStatusResp{" +
                "status=" + status +
                '}';
    }
}
