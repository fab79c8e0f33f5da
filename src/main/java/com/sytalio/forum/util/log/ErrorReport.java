/*
 * Catches crashes for the whole process. The constructor installs itself as the default
 * uncaught-exception handler and keeps the previous one. On a crash it turns the throwable and its
 * causes into one string, then shows a toast and posts a JSON report from a helper thread. The
 * crashing thread waits for that helper for at most 10 seconds, then passes the exception on to
 * the previous handler. The helper thread and uncaughtException share the logStr field.
 */
package com.sytalio.forum.util.log;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.common.utils.AndroidSerialNumber;
import com.gm.lib.utils.GMAppUtil;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.entity.ErrorReportReq;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ErrorReport implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "SytaLioErrorReport";

    private Context mContext;

    /**
     * Null if no handler was installed before; then the crash ends here after reporting.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    
    private String logStr;

    public ErrorReport(Context context) {
        this.mContext = context;
        // The old handler must be read before setDefaultUncaughtExceptionHandler(this), or this
        // object would later call itself instead of the previous handler.
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置当前类为未捕获异常的处理方法
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        GMLog.i(TAG, "uncaughtException");
        GMLog.i(TAG, ex.getLocalizedMessage());
        ex.printStackTrace();
        // Stored in a field so the helper thread started below can read it.
        logStr = getStackTrace(ex);
        
        // 弹出提示框
        final CountDownLatch reportDone = new CountDownLatch(1);
        // Toast needs a Looper on the thread that creates it, so this thread prepares one.
        // Looper.loop() never returns, so the latch is released in finally before the loop starts.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    Toast.makeText(mContext, "很抱歉，程序出现异常，即将退出。", Toast.LENGTH_SHORT).show();
                    sendReport(logStr);
                } finally {
                    // Counting down in finally releases the waiting thread even if sendReport
                    // throws.
                    reportDone.countDown();
                }
                Looper.loop();
            }
        }.start();
        try {
            // 上报最多等待10秒，避免网络无响应时程序一直不退出
            reportDone.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 处理异常
        if (mDefaultHandler != null)
            mDefaultHandler.uncaughtException(t, ex);
    }

    /**
     * 发送异常给服务器
     */
    private void sendReport(String stackTrace) {
        // Fills an ErrorReportReq with app version, device serial, user uid and trace, wraps it in
        // a RequestParam, and POSTs its JSON synchronously to the request's own URL.
        GMLog.i(TAG, "sendReport");
        ErrorReportReq mErrorReportReq = new ErrorReportReq();
        mErrorReportReq.app_version = GMAppUtil.getAppVersion(mContext);
        mErrorReportReq.imei = AndroidSerialNumber.getInstance(mContext).getAndroidSerialNumber();
        mErrorReportReq.user = UserPreference.getInstance().getUserUid();
        mErrorReportReq.stack_trace = stackTrace;
        RequestParam<ErrorReportReq> param = new RequestParam<ErrorReportReq>();
        param.setData(mErrorReportReq);

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(mErrorReportReq.getUrl());
        try {
            // If the entity cannot be built, the POST still goes out with no body.
            httppost.setEntity(new StringEntity(param.jsonString()));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            HttpResponse httpResponse = httpclient.execute(httppost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            GMLog.i(TAG, "sendReport response statusCode is:" + statusCode);
            // The response body is read only on status 200, and only to log it.
            if (statusCode == 200) {
                String response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                GMLog.i(TAG, "sendReport response:" + response);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            GMLog.i(TAG, "sendReport finally");
            // The connection manager is shut down in finally, so connections are released on
            // success and on every caught error.
            if (httpclient != null)
                httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * 从Throwable对象获取堆栈信息
     */
    private String getStackTrace(Throwable th) {
        // Writes printStackTrace output for the throwable, then for each cause in turn, into one
        // StringWriter and returns it as one string.
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        Throwable cause = th;
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        final String stacktraceAsString = result.toString();
        printWriter.close();
        return stacktraceAsString;
    }

}
