/*
 * Maps a VolleyError to a Chinese message for the user. The cause is checked first for parse
 * failures, then the error's own type for timeout, server and connection failures, with a generic
 * message when nothing matches.
 */
package com.sytalio.forum.volley;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.util.log.GMLog;

import java.io.UnsupportedEncodingException;

public class ShowVolleyError {
    public static final String TAG = "ShowVolleyError";
    private static String ERROR_DATA_PARSE = "加载失败，请稍后重试";
    private static String ERROR_TIME_OUT = "网络超时，请稍后重试";
    private static String ERROR_SERVER = "连接失败，请稍后重试";
    private static String ERROR_NO_CONNECTION = "网络不给力，请稍后重试";
    private static String ERROR_NETWORK = "网络不给力,请稍后重试。";

    public static String showErrorDetail(VolleyError error) {
        GMLog.i(TAG, "showErrorDetail" + error.toString());
        String errorMsg = "出错了，请稍后重试";

        // SytalioStringRequest wraps encoding, JSON syntax and cast failures in ParseError with
        // the original exception as cause, which these three branches catch.
        if (error.getCause() instanceof UnsupportedEncodingException) {
            errorMsg = ERROR_DATA_PARSE;// "加载失败，请稍后重试"
        } else if (error.getCause() instanceof JsonSyntaxException) {
            errorMsg = ERROR_DATA_PARSE;
        } else if (error.getCause() instanceof ClassCastException) {
            errorMsg = ERROR_DATA_PARSE;
        } else if (error instanceof TimeoutError) {
            errorMsg = ERROR_TIME_OUT;// "网络超时，请稍后重试";
        } else if (error instanceof ServerError) {
            errorMsg = ERROR_SERVER;// "连接失败，请稍后重试";
        } else if (error instanceof NoConnectionError) {
            errorMsg = ERROR_NO_CONNECTION;// "网络不给力，请稍后重试";
        } else if (error instanceof NetworkError) {
            errorMsg = ERROR_NETWORK;// "网络不给力,请稍后重试。";
        }

        return errorMsg;
    }
}
