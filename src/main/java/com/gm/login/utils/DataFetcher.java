/*
 * Fetches a URL's body as text off the main thread and hands it to a DataListener on the main
 * thread. doInBackground checks connectivity, sends a GET with a 15 s connect timeout and a 10 s
 * read timeout, and reads the response as UTF-8 through readStream. Failures become null or one of
 * the error constants. onPostExecute then drops empty results, sends bodies containing "errcode"
 * and NETWORK_ERROR to onError, and passes everything else to onSuccess.
 */
package com.gm.login.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.NetUtil;
import com.gm.common.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DataFetcher extends AsyncTask<URL, Void, String> {

    private static final String TAG = "DataFetcher";

    /**
     * Sentinel strings returned from doInBackground in place of a body; onPostExecute recognizes
     * them by exact equality.
     */
    public static final String URL_ERROR = "invalidate url";
    public static final String NETWORK_ERROR = "network error";
    public static final String OPEN_STREAM_ERROR = "open stream error";

    public DataListener dataListener;
    public Context mContext;

    public DataFetcher(Context context, DataListener listener) {
        mContext = context;
        dataListener = listener;
    }

    @Override
    protected String doInBackground(URL... params) {
        // Without a network no request is made, and the null result makes onPostExecute return
        // without calling the listener.
        if (!NetUtil.checkNetwork(mContext)) {
            LogUtil.d(NETWORK_ERROR);
            return null;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // Only the first URL passed to execute is used; any others are ignored.
            URL url = params[0];
            Log.d(TAG, "the access network url is " + url.toString());
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.connect();
            // The status code is only logged; an error status surfaces as an IOException from
            // getInputStream, which HttpURLConnection throws for error responses.
            int response = conn.getResponseCode();
            Log.d(TAG, "The response is: " + response);
            is = conn.getInputStream();

            // Convert the InputStream into a string
            if (is != null) {
                String jsonStr = readStream(is);
                Log.d(TAG, "返回的数据是：" + jsonStr);
                is.close();
                conn.disconnect();
                return jsonStr;
            }
            is.close();
            conn.disconnect();
            return OPEN_STREAM_ERROR;

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // The error constants are returned only when a listener exists; with no listener the
            // method falls through to the final return null.
            if (dataListener != null) {
                return URL_ERROR;
            }
        } catch (IOException e) {
            if (dataListener != null) {
                return NETWORK_ERROR;
            } else {
                e.printStackTrace();
            }
        } finally {
            // Runs on every exit path, including after the explicit close and disconnect above.
            conn.disconnect();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Null covers no network, a failed read and the no-listener error cases, and none of these
        // reach the listener.
        if (StringUtils.isEmpty(s)) {
            return;
        }

        // Any body containing the text errcode is treated as a server error and reported with a
        // fixed message instead of the body.
        if (s.contains("errcode")) {
            dataListener.onError("未知错误");
            return;
        }

        // Only NETWORK_ERROR is matched here; any other non-empty string continues to onSuccess.
        if (NETWORK_ERROR.equals(s)) {
            dataListener.onError(s);
            return;
        }

        dataListener.onSuccess(s);
    }



    /**
     * Reads line by line and joins the lines without separators, so the lines a and b become "ab";
     * any exception, including a read failure, yields null.
     */
    public static String readStream(InputStream is) {
        try {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            StringBuffer stringBuffer = new StringBuffer();
            String string = "";
            while ((string = bufferedReader.readLine()) != null) {
                stringBuffer.append(string);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            return null;
        }
    }

}
