/*
 * Volley request that returns the raw response body as a String without parsing it. It sends GET
 * with no body or POST with a JSON string body. Both constructors apply the same retry policy, and
 * the error path only logs the status and body before handing the error to Volley unchanged.
 */
package com.sytalio.forum.volley;

import android.util.Log;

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

public class StringRequest extends JsonRequest<String> {

    public static final String TAG = "StringRequest";

    public StringRequest(String url,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(Method.GET, url, null, listener, errorListener);
        setParam();
    }


    public StringRequest(String url,
            String jsonRequestParam,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        // JsonRequest sends the body as UTF-8 with a JSON content type.
        super(Method.POST, url, jsonRequestParam, listener, errorListener);
        setParam();
        Log.d(TAG, "HTTP:POST");
        Log.d(TAG, "URL:" + url);
        // 请求体中带有token，只记录长度
        Log.d(TAG, "requestParam length:" + (jsonRequestParam == null ? 0 : jsonRequestParam.length()));
    }

    private void setParam() {
        // 10 second initial timeout, one retry and backoff multiplier 1: the retry's timeout grows
        // by 10000 × 1, so the retry waits 20 seconds.
        this.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1));
    }


    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result;
        try {
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.d(TAG, "response:" + jsonString);
            result =
                    Response.success(jsonString,
                            HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        volleyError.printStackTrace();
        try {

            // networkResponse is null for errors with no reply, such as timeouts or no connection;
            // the NullPointerException lands in the empty catch and logging just stops.
            GMLog.i(TAG, "parseNetworkError() statusCode is:" + volleyError.networkResponse.statusCode);
            GMLog.i(TAG, "parseNetworkError() message is:" + volleyError.getMessage());

            String jsonString = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
            GMLog.i(TAG, "parseNetworkError() networkResponse.data" + jsonString);

        } catch (Exception e) {

        }

        // The error passes through unchanged, so callers still get the original type that
        // ShowVolleyError checks.
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected void deliverResponse(String response) {
        Log.d(TAG, "deliverResponse");
        super.deliverResponse(response);
    }
}
