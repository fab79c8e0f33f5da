/*
 * Logs JavaScript console and alert messages from a WebView and drives the progress bar of a
 * ProgressWebView from page-load progress, wrapping each progress update in VdsAgent start and end
 * calls. Every override still calls the WebChromeClient default, so alerts and console messages
 * keep their standard handling.
 */
package com.gm.hybird.base;

import android.app.Activity;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gm.common.utils.LogUtil;
import com.gm.hybird.widget.ProgressWebView;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class HyBirdChromeClient extends WebChromeClient
{
    private Activity    mActivity;

    public HyBirdChromeClient(Activity activity)
    {
        this(activity , null);
    }

    /**
     * The second argument is not kept; only the activity is stored.
     */
    public HyBirdChromeClient(Activity activity, TextView tittleTv)
    {
        mActivity = activity;
    }

    @Override
    public boolean onConsoleMessage( ConsoleMessage consoleMessage )
    {
        LogUtil.d("onConsoleMessage %s" , consoleMessage.message());
        return super.onConsoleMessage( consoleMessage );
    }

    @Override
    public boolean onJsAlert( WebView view , String url , String message , JsResult result )
    {
        LogUtil.d("message %s" , message);
        return super.onJsAlert( view , url , message , result );
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        VdsAgent.onProgressChangedStart(view, newProgress);
        if(view instanceof ProgressWebView){
            ProgressBar progressBar  = ((ProgressWebView)view).getProgressBar();
            progressBar.setProgress(newProgress);
            // Above 90 the bar is hidden, so at 95 it disappears while at 90 or below it stays
            // visible; any other WebView type gets only the base handling.
            if(newProgress>90){
                progressBar.setVisibility(View.GONE);
            }else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        super.onProgressChanged(view, newProgress);
        VdsAgent.onProgressChangedEnd(view, newProgress);
    }

}
