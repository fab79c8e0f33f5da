// Stand-in for the GrowingIO auto-track agent (instrumentation residue): the hooks the plugin left in the code record nothing here.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Toast;

/**
 * Each hook except setWebChromeClient has an empty body and does nothing with its arguments,
 * whereas the GrowingIO agent turns such calls into tracked click, page and view events.
 */
public class VdsAgent {

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onItemSelected(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, View view, boolean isChecked) {
    }

    public static void onCheckedChanged(Object listener, View group, int checkedId) {
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
    }

    public static void onRatingChanged(Object listener, RatingBar ratingBar, float rating, boolean fromUser) {
    }

    public static void onReceiveLocation(Object listener, Object location) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
    }

    public static void showAsDropDown(PopupWindow window, View anchor) {
    }

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
    }

    public static void onPendingIntentGetActivityShortBefore(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void onPendingIntentGetActivityShortAfter(Context context, int requestCode, Intent intent, int flags,
                                                            PendingIntent pendingIntent) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void loadData(View webView, String data, String mimeType, String encoding) {
    }

    /** 插桩代码有时只留下这一处设置（见 LoginWebviewActivity），所以这里真的把 client 设到 WebView 上 */
    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public static void onProgressChangedStart(View webView, int newProgress) {
    }

    public static void onProgressChangedEnd(View webView, int newProgress) {
    }
}
