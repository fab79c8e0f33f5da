/*
 * Runs one HTTP GET off the main thread and delivers the body to a DataListener on the main
 * thread. doInBackground checks connectivity, opens the first URL with a 10 s read and 15 s
 * connect timeout, and reads the body as UTF-8. onPostExecute then routes the result by its
 * content. Failures become marker strings or null, and a null or empty result reaches no listener
 * callback.
 */
package com.sytalio.forum.utils;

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

/**
 * Android的Http网络请求，在异步任务中执行
 */
public class DataFetcher extends AsyncTask<URL, Void, String> {

    private final static String TAG = "DataFetcher";
    public final static String URL_ERROR = "invalidate url";
    public final static String NETWORK_ERROR = "network error";
    public final static String OPEN_STREAM_ERROR = "open stream error";
    public Context mContext;
    public DataListener dataListener;

    /**
     * 构造方法
     * @param context
     */
    public DataFetcher(Context context, DataListener dataListener) {
        mContext = context;
        this.dataListener = dataListener;
    }


    /**
     * 执行异步任务
     * @param urlArr 网址
     * @return 网络返回的数据
     */
    @Override
    protected String doInBackground(URL... urlArr) {

        // With no network the task returns null, so onPostExecute calls neither callback.
        if (!NetUtil.checkNetwork(mContext)) {
            LogUtil.d(NETWORK_ERROR);
            return null;
        }

        HttpURLConnection urlConnection = null;
        InputStream is = null;
        try {
            // Only the first URL passed to execute is fetched.
            URL url = urlArr[0];
            Log.d(TAG, "the access network url is " + url.toString());
            urlConnection = (HttpURLConnection) url.openConnection();
            //设置读取时间
            urlConnection.setReadTimeout(10000);
            //设置连接时间
            urlConnection.setConnectTimeout(15000);
            //设置连接请求方式
            urlConnection.setRequestMethod("GET");

            urlConnection.connect();

            Log.d(TAG, "The response is: " + urlConnection.getResponseCode());

            is = urlConnection.getInputStream();
            String data = null;
            // If readStream fails it returns null, which onPostExecute treats as empty and drops.
            if (is != null) {
                // Convert the InputStream into a string
                data = readStream(is);
                Log.d(TAG, "返回的数据是："+data);
                //关闭流
                is.close();
                urlConnection.disconnect();
                return data;

            }
            is.close();
            urlConnection.disconnect();
            // OPEN_STREAM_ERROR is neither NETWORK_ERROR nor contains "errcode", so onPostExecute
            // passes it to onSuccess.
            return OPEN_STREAM_ERROR;

        } catch (MalformedURLException e) {

            // These markers are returned only when a listener is set. URL_ERROR is non-empty and
            // does not contain "errcode", so onPostExecute hands it to onSuccess; NETWORK_ERROR
            // goes to onError.
            e.printStackTrace();
            if (dataListener != null) {
                return URL_ERROR;
            }

        } catch (IOException e) {

            // Without a listener the I/O failure falls through to return null.
            if (dataListener != null) {
                return NETWORK_ERROR;
            }
            e.printStackTrace();
        } finally {
            urlConnection.disconnect();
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

    //对返回的参数进行操作

    /**
     * 异步任务结束后，执行的方法
     * UI操作
     * @param result
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (StringUtils.isEmpty(result)) {
            return;
        }

        // A body containing "errcode" anywhere counts as an error and is reported with a fixed
        // message instead of the body. Every other non-empty result except NETWORK_ERROR goes to
        // onSuccess.
        if (result.contains("errcode")){
            dataListener.onError("未知错误");
        } else if (NETWORK_ERROR.equals(result)) {
            dataListener.onError(result);
        } else {

            dataListener.onSuccess(result);

        }
    }
    

    /**
     * 读取网络返回的数据
     *
     * @param stream 要读取的数据流
     * @return 数据
     */
    public static String readStream(InputStream stream) {
        // Lines are joined without line breaks, since readLine drops terminators, and any
        // exception yields null.
        try {
            //流转化成字符串
            BufferedReader bReader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            String line = null;
            StringBuffer sb = new StringBuffer();
            while ((line = bReader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception ex) {
            return null;
        }
    }
}
