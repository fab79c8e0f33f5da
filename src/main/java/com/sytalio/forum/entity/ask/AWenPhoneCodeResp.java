/*
 * Holds the vid returned once the SMS code is sent, and it stays empty until a reply is parsed.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 * 验证码发送后返回的 vid，提交时带上
 */
public class AWenPhoneCodeResp implements Serializable {

    public String vid = "";
}
