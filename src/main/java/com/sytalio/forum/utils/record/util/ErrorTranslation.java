/*
 * Turns a numeric speech-recognition error code into a short Chinese message for display. The
 * codes 1 to 9 are public constants, so callers can compare against them as well as translate
 * them.
 */
package com.sytalio.forum.utils.record.util;

/**
 * 语音识别错误码的中文说明
 */
public class ErrorTranslation {

    public static final int ERROR_NETWORK_TIMEOUT = 1;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_AUDIO = 3;
    public static final int ERROR_SERVER = 4;
    public static final int ERROR_CLIENT = 5;
    public static final int ERROR_SPEECH_TIMEOUT = 6;
    public static final int ERROR_NO_MATCH = 7;
    public static final int ERROR_RECOGNIZER_BUSY = 8;
    public static final int ERROR_INSUFFICIENT_PERMISSIONS = 9;

    /**
     * Any code outside 1 to 9 still yields text: the default branch appends the raw number to the
     * unknown-error message, so 0 or 42 shows that value.
     */
    public static String recogError(int errorCode) {
        switch (errorCode) {
            case ERROR_NETWORK_TIMEOUT:
                return "网络超时";
            case ERROR_NETWORK:
                return "网络连接失败";
            case ERROR_AUDIO:
                return "音频错误";
            case ERROR_SERVER:
                return "服务端错误";
            case ERROR_CLIENT:
                return "其它客户端错误";
            case ERROR_SPEECH_TIMEOUT:
                return "没有语音输入";
            case ERROR_NO_MATCH:
                return "没有匹配的识别结果";
            case ERROR_RECOGNIZER_BUSY:
                return "引擎忙";
            case ERROR_INSUFFICIENT_PERMISSIONS:
                return "缺少权限";
            default:
                return "未知错误:" + errorCode;
        }
    }
}
