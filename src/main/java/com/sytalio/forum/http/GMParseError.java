/*
 * Maps a Volley failure to a GMError that pairs a numeric code with a user-facing message. The
 * cause is checked first for signs of bad response data, then the error's own Volley type, and
 * anything left over gets the default pair.
 */
package com.sytalio.forum.http;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.util.log.GMLog;

import java.io.UnsupportedEncodingException;

public class GMParseError {
    public static final String TAG = "ShowVolleyError";

    /**
     * Codes 0 to 5 come from showErrorDetail; code 6 comes only from getVerifyDataError.
     */
    private static int ERROR_CODE_DEFAULT = 0;
    private static String ERROR_DEFAULT = "出错了，请稍后重试";

    private static int ERROR_CODE_DATA_PARSE = 1;
    private static String ERROR_DATA_PARSE = "加载失败，请稍后重试";

    private static int ERROR_CODE_TIME_OUT = 2;
    private static String ERROR_TIME_OUT = "网络超时，请稍后重试";

    private static int ERROR_CODE_SERVER = 3;
    private static String ERROR_SERVER = "连接失败，请稍后重试";

    private static int ERROR_CODE_NO_CONNECTION = 4;
    private static String ERROR_NO_CONNECTION = "网络不给力，请稍后重试";

    private static int ERROR_CODE_NETWORK = 5;
    private static String ERROR_NETWORK = "网络不给力,请稍后重试。";

    private static int ERROR_CODE_VERIFY_DATA = 6;
    private static String ERROR_VERIFY_DATA = "数据校验失败。";

    /**
     * error must not be null, because it is logged before any check. The order of checks matters.
     * A ParseError wrapping a JsonSyntaxException gets code 1 through its cause. NoConnectionError
     * is tested before NetworkError because it is a subclass of it, so swapping them would turn
     * every no-connection case into code 5.
     */
    public static GMError showErrorDetail(VolleyError error) {
        GMError resultError = null;
        GMLog.i(TAG, "showErrorDetail" + error.toString());

        if (error.getCause() instanceof UnsupportedEncodingException) {
            resultError = new GMError(ERROR_CODE_DATA_PARSE, ERROR_DATA_PARSE);
        } else if (error.getCause() instanceof JsonSyntaxException) {
            resultError = new GMError(ERROR_CODE_DATA_PARSE, ERROR_DATA_PARSE);
        } else if (error.getCause() instanceof ClassCastException) {
            resultError = new GMError(ERROR_CODE_DATA_PARSE, ERROR_DATA_PARSE);
        } else if (error instanceof TimeoutError) {
            resultError = new GMError(ERROR_CODE_TIME_OUT, ERROR_TIME_OUT);
        } else if (error instanceof ServerError) {
            resultError = new GMError(ERROR_CODE_SERVER, ERROR_SERVER);
        } else if (error instanceof NoConnectionError) {
            resultError = new GMError(ERROR_CODE_NO_CONNECTION, ERROR_NO_CONNECTION);
        } else if (error instanceof NetworkError) {
            resultError = new GMError(ERROR_CODE_NETWORK, ERROR_NETWORK);
        } else {
            resultError = new GMError(ERROR_CODE_DEFAULT, ERROR_DEFAULT);
        }
        return resultError;
    }

    /**
     * Meant for callers that check response data themselves; showErrorDetail never produces this
     * code from a VolleyError.
     */
    public static GMError getVerifyDataError(){
        return new GMError(ERROR_CODE_VERIFY_DATA, ERROR_VERIFY_DATA);
    }

}
