/*
 * Holds the single key string from the code-check reply, which stays empty until it is filled.
 */
package com.sytalio.forum.entity.findpassword;

import java.io.Serializable;

/**
 *
 * 校验验证码返回参数
 */
public class CheckCodeResp implements Serializable {

    public String key = "";

    @Override
    public String toString() {
        return "CheckCodeResp{" +
                "key='" + key + '\'' +
                '}';
    }
}
