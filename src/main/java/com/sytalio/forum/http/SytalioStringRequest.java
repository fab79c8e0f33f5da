/*
 * A Volley request whose reply is kept as undecoded JSON text, leaving parsing to the caller. Both
 * constructors apply the same retry policy, and the POST form also logs its URL and body. Network
 * errors are logged with their status and body, then handed unchanged to Volley's default
 * handling.
 */
package com.sytalio.forum.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.sytalio.forum.util.log.GMLog;

import java.io.UnsupportedEncodingException;

public class SytalioStringRequest extends JsonRequest<String> {
    public static final String TAG = "SytalioStringRequest";


    /**
     * GET请求
     * @param url
     * @param listener
     * @param errorListener
     */
    public SytalioStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A null body means there is no payload, so this form is a plain GET.
        super(Method.GET, url, null, listener, errorListener);
        setParam();
    }

    /**
     * POST请求 注意post content不要为null
     * @param url
     * @param requestBody
     * @param listener
     * @param errorListener
     */
    public SytalioStringRequest(String url, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, requestBody, listener, errorListener);
        setParam();
        GMLog.i(TAG,"HTTP:POST");
        GMLog.i(TAG,"URL:"+url);
        GMLog.i(TAG,"requestParam:"+requestBody);
    }

    /**
     * Each attempt waits 10 s and one retry is allowed. With the default backoff multiplier of 1,
     * the retry's timeout grows to 10 + 10 × 1 = 20 s before the error is delivered.
     */
    private void setParam(){
        //设置 超时时间 和 重试次数
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            // The charset comes from the Content-Type header; it falls back to
            // PROTOCOL_CHARSET (UTF-8) when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            // Cache headers are parsed from the reply so that Volley's cache can honor them.
            result = Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // GMParseError maps this cause to its data-parse code.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        volleyError.printStackTrace();
        try {
            // networkResponse is null when no reply arrived, as with a timeout. The resulting
            // NullPointerException lands in the empty catch, so logging never stops the error from
            // being returned.
            GMLog.i(TAG, "parseNetworkError() statusCode is:" + volleyError.networkResponse.statusCode);
            GMLog.i(TAG, "parseNetworkError() message is:" + volleyError.getMessage());
            String parsed;
            // No default charset is passed here, so Volley's own default applies when the header
            // names none.
            parsed = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
            GMLog.i(TAG, "parseNetworkError() networkResponse.data" + parsed);
        } catch (Exception e) {
        }
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected void deliverResponse(String response) {
        super.deliverResponse(response);
    }
}
