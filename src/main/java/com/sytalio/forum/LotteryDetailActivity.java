/*
 * Shows a prize's detail page in a WebView and lets the user share it. The prize arrives either as
 * a LotteryInfoResp (TYPE_INFO) or as a LotteryRecordResp (TYPE_RECORD), chosen by the KEY_TYPE
 * extra. The type decides which field holds the object, and that object supplies the page URL and
 * the share text. When the activity is recreated, state comes from the saved bundle; otherwise it
 * comes from the intent, and onSaveInstanceState writes the same two keys back. The two inner
 * clients drive the progress bar and log page events.
 */
package com.sytalio.forum;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.sytalio.forum.data.UserPreference;
import com.gm.share.ShareDialog;
import com.gm.share.ShareParamModel;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.entity.LotteryInfoResp;
import com.sytalio.forum.volley.entity.LotteryRecordResp;

public class LotteryDetailActivity extends BaseActivity{
    public static final String TAG = "LotteryDetailActivity";

    /**
     * Both keys serve for the intent extras and for the saved instance state, so the two restore
     * paths in onCreate read the same names.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_LOTERRY_CONTENT = "KEY_LOTERRY_CONTENT";

    /** 抽奖 */
    public static final int TYPE_INFO = 100;
    /** 中奖 */
    public static final int TYPE_RECORD = 101;

    private ShareDialog mShareDialog;

    /**
     * Zero means no type was supplied; then neither response field is set and no title, buttons or
     * page are set up.
     */
    private int type;
    private ProgressBar mProgressBar;
    private WebView mWebView;

    /**
     * At most one of these is set, the one matching type, so each use below switches on type
     * before reading them.
     */
    private LotteryInfoResp mLotteryInfoResp;
    private LotteryRecordResp mLotteryRecordResp;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setAbContentView(R.layout.lottery_detail_ayout);
        mShareDialog = new ShareDialog(this);
        mProgressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        // Enabled so that scripts on the prize page run; the lint warning for this call is
        // suppressed on onCreate.
        webSettings.setJavaScriptEnabled(true);  
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        // A non-null bundle means the activity is being recreated, so the type and prize object
        // are restored from the state saved by onSaveInstanceState.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt(KEY_TYPE, 0);

            switch (type) {
            case TYPE_INFO:
                mLotteryInfoResp = (LotteryInfoResp) savedInstanceState.getSerializable(KEY_LOTERRY_CONTENT);
                break;
            case TYPE_RECORD:
                mLotteryRecordResp = (LotteryRecordResp) savedInstanceState.getSerializable(KEY_LOTERRY_CONTENT);
                break;
            }
        }else {
            type = getIntent().getIntExtra(KEY_TYPE, 0);

            switch (type) {
            case TYPE_INFO:
                mLotteryInfoResp = (LotteryInfoResp) getIntent().getSerializableExtra(KEY_LOTERRY_CONTENT);
                break;
            case TYPE_RECORD:
                mLotteryRecordResp = (LotteryRecordResp) getIntent().getSerializableExtra(KEY_LOTERRY_CONTENT);
                break;
            }
        }

        // Any nonzero type enters this block, but only 100 and 101 load a page; e.g. a type of 5
        // sets the title and buttons yet leaves the WebView blank.
        if (type != 0) {
            initTitle("奖品详情");
            initView();

            switch (type) {
            case TYPE_INFO:
                // The prize_detail address is passed through getUrlWidthToken and the string it
                // returns is what the WebView loads.
                String urlWithToken = UserPreference.getInstance().getUrlWidthToken(mLotteryInfoResp.getPrize_detail());
                mWebView.loadUrl(urlWithToken);
                break;
            case TYPE_RECORD:
                String urlWithToken2 = UserPreference.getInstance().getUrlWidthToken(mLotteryRecordResp.getPrize_detail());
                mWebView.loadUrl(urlWithToken2);
                break;
            }
        }
    }

    private void initTitle(String title) {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText(title);
        mAbTitleBar.setLeftIcon( getString(R.string.back), R.drawable.title_bar_return);
    }

    private void initView() {
        Button drawLottery = (Button) findViewById(R.id.lottery_detail_draw);
        Button shareLottery = (Button) findViewById(R.id.lottery_detail_share);

        drawLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });

        // Builds the share content from whichever response object matches type; both cases use the
        // same fixed title, and any other type shows no dialog.
        shareLottery.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                ShareParamModel shareParamModel = new ShareParamModel();

                switch (type) {
                case TYPE_INFO:
                    shareParamModel.setTitle("铃铛-宠物社区");
                    shareParamModel.setSummary(mLotteryInfoResp.getShareString());
                    shareParamModel.setWeiboSummary(mLotteryInfoResp.getWeiboString());
                    shareParamModel.setTargetUrl(mLotteryInfoResp.getPrize_share());
                    shareParamModel.setImageUrl(mLotteryInfoResp.getItem_image());
                    mShareDialog.setShareParam(shareParamModel);
                    mShareDialog.show();
                    break;
                case TYPE_RECORD:
                    shareParamModel.setTitle("铃铛-宠物社区");
                    shareParamModel.setSummary(mLotteryRecordResp.getShareString());
                    shareParamModel.setWeiboSummary(mLotteryRecordResp.getWeiboString());
                    shareParamModel.setTargetUrl(mLotteryRecordResp.getPrize_share());
                    shareParamModel.setImageUrl(mLotteryRecordResp.getItem_image());
                    mShareDialog.setShareParam(shareParamModel);
                    mShareDialog.show();
                    break;
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any type other than TYPE_INFO saves the record object, which is null unless type is
        // TYPE_RECORD.
        outState.putInt(KEY_TYPE, type);
        if (type == TYPE_INFO) {
            outState.putSerializable(KEY_LOTERRY_CONTENT, mLotteryInfoResp);
        } else {
            outState.putSerializable(KEY_LOTERRY_CONTENT, mLotteryRecordResp);
        }
        super.onSaveInstanceState(outState);
    }

    private class MyWebChromeClient extends WebChromeClient {  
        @Override  
        public void onProgressChanged(WebView view, int newProgress) {  
            // Progress runs from 0 to 100; the bar is hidden at 100 and made visible again only
            // when a load reports exactly 1, while other values just move it.
            mProgressBar.setProgress(newProgress);

            if (newProgress == 100) { // 加载完去掉进度条  
                mProgressBar.setVisibility(View.GONE);  
            } else if (newProgress == 1) { // 开始加载就显示进度条  
                mProgressBar.setVisibility(View.VISIBLE);  
            }  

            super.onProgressChanged(view, newProgress);  
        }  
    } 

    /**
     * Logs page events and keeps WebViewClient's default behaviour, except onPageFinished, which
     * does not call the superclass.
     */
    private class MyWebViewClient extends WebViewClient {  
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {  
            GMLog.d(TAG, "onPageStarted() url:"+url);
            super.onPageStarted(view, url, favicon);  
        }  

        @Override  
        public void onPageFinished(WebView view, String url) {  
            GMLog.d(TAG, "onPageFinished() url:"+url);
        }  

        @Override  
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {  
            GMLog.d(TAG, "onFormResubmission() url:");
            super.onFormResubmission(view, dontResend, resend);  
        }  

        @Override  
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {  
            GMLog.d(TAG, "shouldInterceptRequest() url:"+url);
            return super.shouldInterceptRequest(view, url);
        }  

        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            GMLog.d(TAG, "shouldOverrideUrlLoading() url:"+url);
            return super.shouldOverrideUrlLoading(view, url);
        }  
    }    
}
