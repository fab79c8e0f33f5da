/*
 * Volley request that turns each reply into a ResponseParam. The body is decoded and stripped of
 * the "for (;;);" and "end;;;" markers, then its outer layer is parsed before delivery to the
 * listener. GET sends no body and POST sends a JSON string. Decoding and parse failures become
 * ParseError, which ShowVolleyError maps to a load-failure message; network errors are only logged
 * and passed on unchanged.
 */
package com.sytalio.forum.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.util.log.GMLog;

import java.io.UnsupportedEncodingException;

public class SytalioStringRequest extends JsonRequest<ResponseParam> {

    public static final String TAG = "SytalioStringRequest";

    public SytalioStringRequest(String url, Response.Listener<ResponseParam> listener,
            Response.ErrorListener errorListener) {
        super(Method.GET, url, null, listener, errorListener);
        setParam();
    }

    public SytalioStringRequest(String url, String jsonRequestParam, Response.Listener<ResponseParam> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, url, jsonRequestParam, listener, errorListener);
        setParam();
        GMLog.i(TAG, "HTTP:POST");
        GMLog.i(TAG, "URL:" + url);
        // 请求体中带有token，只记录长度
        GMLog.i(TAG, "requestParam length:" + (jsonRequestParam == null ? 0 : jsonRequestParam.length()));
    }

    /**
     * 设置重试策略
     */
    private void setParam() {
        // Same policy as StringRequest: 10 second timeout and one retry at 20 seconds, since the
        // timeout grows by itself times the multiplier 1.
        this.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1));
    }

    /**
     * 父类解析response data
     * 子类可覆盖此方法，进行更自由的解析
     */
    @Override
    protected Response<ResponseParam> parseNetworkResponse(NetworkResponse response) {
        Response<ResponseParam> result;
        try {
            // Falls back to UTF-8 (PROTOCOL_CHARSET) when the Content-Type header names no
            // charset.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            GMLog.i(TAG, "response:" + jsonString);

            // 数据格式化
            jsonString = jsonString.replace("for (;;);", "").replace("end;;;", "");

            // Parses the body with the markers already removed; a missing key or a quoted code
            // throws NullPointerException or NumberFormatException, which none of the catches
            // below handle.
            ResponseParam r = new ResponseParam(jsonString);
            GMLog.i(TAG, "parse protocol layer json success");

            result = Response.success(r, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        } catch (ClassCastException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

    @Override
    public void deliverError(VolleyError error) {
        // Logs every failure, including a ParseError built in parseNetworkResponse, before the
        // error listener is called.
        GMLog.i(TAG, "deliverError() error is:" + error.toString());
        super.deliverError(error);
    }

    /**
     * 子类可覆盖此方法，进行错误原因处理
     *
     * @param volleyError
     * @return
     */
    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        volleyError.printStackTrace();
        try {

            // Without a reply, networkResponse is null and the empty catch swallows the
            // NullPointerException, skipping the rest of the logging.
            GMLog.i(TAG, "parseNetworkError() statusCode is:" + volleyError.networkResponse.statusCode);
            GMLog.i(TAG, "parseNetworkError() message is:" + volleyError.getMessage());

            String jsonString = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
            GMLog.i(TAG, "parseNetworkError() networkResponse.data" + jsonString);

        } catch (Exception e) {

        }

        return super.parseNetworkError(volleyError);
    }

    @Override
    protected void deliverResponse(ResponseParam response) {
        GMLog.i(TAG, "deliverResponse");
        super.deliverResponse(response);
    }

}
