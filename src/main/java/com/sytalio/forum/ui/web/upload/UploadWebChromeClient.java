/*
 * Answers file-input prompts from WebView pages. Each chooser entry point stores the page's
 * callback in a field and starts a system picker for any openable file type, using request code
 * FILECHOOSER_RESULTCODE. The hosting activity must forward its results to onActivityResult. That
 * method delivers the picked Uri or Uris to whichever callback is pending and then clears it, so a
 * later chooser starts fresh. The single-Uri openFileChooser forms use mUploadMessage, and
 * onShowFileChooser uses mUploadCallbackAboveL, which is checked first when both are set.
 */
package com.sytalio.forum.ui.web.upload;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.gm.hybird.base.HyBirdChromeClient;

/**
 * 文件选择器的监听
 */

public class UploadWebChromeClient extends HyBirdChromeClient {

    public static final String TAG = "UploadWebChromeClient";
    /**
     * Request code matched in onActivityResult; any other activity request using 1 would be taken
     * for a chooser result.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending single-Uri callback set by the openFileChooser forms; it is null when nothing is
     * waiting.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-Uri callback set by onShowFileChooser; it is null when nothing is waiting.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    Activity context;

    public UploadWebChromeClient(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Replaces any pending single-Uri callback, then asks for any openable file with
     * ACTION_GET_CONTENT.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        context.startActivityForResult(Intent.createChooser(i,
                "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    public void openFileChooser(ValueCallback uploadMsg,
                                String acceptType) {
        Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        context.startActivityForResult(
                Intent.createChooser(i, "File Browser"),
                FILECHOOSER_RESULTCODE);
    }

    /**
     * acceptType and capture are ignored, and the picker is the same as in the other forms.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
        Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        context.startActivityForResult(Intent.createChooser(i,
                "File Browser"), FILECHOOSER_RESULTCODE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {


        Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");


        mUploadCallbackAboveL = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        context.startActivityForResult(
                Intent.createChooser(i, "File Browser"),
                FILECHOOSER_RESULTCODE);
        // Returning true tells WebView that this client will deliver a value to filePathCallback.
        return true;
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes are ignored, as are results that arrive with no callback
        // pending.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }

            // A cancelled pick or a missing intent yields null, and that null is what the
            // single-Uri callback receives.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {

                mUploadMessage.onReceiveValue(result);
                mUploadMessage.onReceiveValue(result);
                // Clearing the field lets the next chooser request store a fresh callback.
                mUploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        // Stays null on cancel or a missing intent, and the callback receives that null.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // Multiple selections arrive in ClipData, so three picked items give a three-element
            // array.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // When the intent also carries a data string, the result becomes that single Uri
            // instead of the ClipData array.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        mUploadCallbackAboveL.onReceiveValue(results);
        // Clearing the callback ends this request, so a later onActivityResult without a new
        // chooser returns early.
        mUploadCallbackAboveL = null;
        return;
    }
}
