/*
 * Checks the server for a newer app version and, when there is one, offers a dialog that opens its
 * download address in a browser. check records whether the user asked for the check, then getData
 * posts a version request through Volley. A successful reply is parsed into model, and
 * compareVersion compares it with the installed version, calling showDownloadDialog when model
 * reports a newer one. The manual flag, which the callbacks share, decides whether progress
 * dialogs and toasts are shown, so an automatic check stays silent unless an update exists.
 */
package com.sytalio.forum;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.CheckVersionReq;
import com.sytalio.forum.volley.entity.CheckVersionResp;

/**
 * App版本更新
 *
 */
public class CheckVersion {
    public final String TAG = CheckVersion.class.getSimpleName();
    private Context mContext;

    /**
     * Set by check before each request and read later by the asynchronous callbacks, so a second
     * check made before the first one returns changes how the first is reported.
     */
    private boolean isManualUpdate = false;         // 是否手动点击更新

    /**
     * Null until a successful response is parsed, so compareVersion and showDownloadDialog must
     * run only after that point.
     */
    private CheckVersionResp model;

    public CheckVersion(Context c) {
        mContext = c;
    }

    /** 检查更新, */
    public void check(boolean isManualUpdate) {
        this.isManualUpdate = isManualUpdate;
        getData();
    }

    /**
     * 从网络获取版本信息
     */
    private void getData() {
        if (isManualUpdate) {
            UtilWidget.showProgressDialog(mContext, R.string.please_wait, true);
        }
        // A new queue is built on every check rather than shared.
        RequestQueue mRequestQueue = Volley.newRequestQueue(mContext);

        RequestParam<CheckVersionReq> request = new RequestParam<CheckVersionReq>();
        request.setData(new CheckVersionReq());

        SytalioStringRequest req = new SytalioStringRequest(
                request.getUrl(),
                request.jsonString(),
                new Response.Listener<ResponseParam>() {
                    @Override
                    public void onResponse(ResponseParam response) {
                        // The progress dialog is opened only for manual checks, so it is only
                        // cancelled then.
                        if (isManualUpdate) {
                            UtilWidget.cancelProgressDialog();
                        }
                        if (response.isReqSuccess()) {
                            model = CheckVersionResp.getData(response.getStrData());
                            compareVersion();
                        } else {
                            if (isManualUpdate) {
                                UtilWidget.showToast(mContext, response.getShowMessage());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isManualUpdate) {
                            UtilWidget.cancelProgressDialog();
                            UtilWidget.showToast(mContext, ShowVolleyError.showErrorDetail(error));
                        }
                    }
                });
        mRequestQueue.add(req);
    }

    /**
     * 对比当前版本和最新版本, 有更新时通知客户端
     */
    private void compareVersion() {
        String currVersion = null;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // For example, versionName "1.2" with versionCode 5 gives "1.2.5", the string that is
            // compared with the server's version.
            currVersion = packageInfo.versionName + "." + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Without package info no comparison is made and nothing is shown, even for a manual
            // check.
            return;
        }

        // The current version is passed first and the server version second; a true result is
        // treated as an available update.
        if (model.compareVersion(currVersion, model.getVersion())) {
            showDownloadDialog();
        } else {
            if (isManualUpdate) {
                UtilWidget.showToast(mContext, "当前已是最新版本");
            }
        }
    }

    /**
     * 弹出提示框
     * */
    void showDownloadDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.app_name) + model.getVersion())
                .setMessage(model.getMessage())
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any failure while parsing the address or starting the view activity,
                        // such as no app handling the URI, ends in a toast instead of an uncaught
                        // exception.
                        try {
                            Uri uri = Uri.parse(model.getDownloadaddress());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            UtilWidget.showToast(mContext, "调用系统浏览器失败");
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * 下载APK
     *
     */
    void downloadApk() {
        // The system service runs the download after enqueue returns and saves the file under the
        // "sytalio" folder in external public storage.
        DownloadManager downloadManger = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        String url = "http://img.meilishuo.net/css/images/AndroidShare/Meilishuo_3.6.1_10006.apk";

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir("sytalio", "lingdang.apk");
        downloadManger.enqueue(request);
    }
}
