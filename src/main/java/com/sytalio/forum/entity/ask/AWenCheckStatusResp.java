/*
 * Carries the check result, where status 2 means an image captcha must be entered before a code is
 * requested.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 * status 2：发验证码前需要图形验证码
 */
public class AWenCheckStatusResp implements Serializable {

    public int status;
}
