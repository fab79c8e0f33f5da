/*
 * An exception carrying an int code and a message. The message lives in its own field, and
 * getMessage is overridden to return it, because the superclass constructor is never given one.
 */
package com.sytalio.forum.http;

/**
 * 请求出错：错误码（见 GMParseError）和给用户看的提示
 */
public class GMError extends Exception {
    public int code;
    public String message;

    public GMError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
