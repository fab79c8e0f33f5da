/*
 * Hosts an H5 page in a WebView and connects it to native screens. The title, URL, share text and
 * optional uid come from the launch extras, or from saved state after a restart. initBaseConfig
 * registers the JavaScript bridge handlers. The WebView client sends each navigation through
 * checkUrl, which opens native screens for matching links and lets other URLs load. The onEvent
 * methods react to bus events for login, share, opening a page, user profile and payment status.
 * Static helpers share a WeChat mini-program card: they download a thumbnail first, fall back to a
 * bundled drawable, and report the send result to flutter_activity.
 */
package com.sytalio.forum.ui.web;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.IntentUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.NetUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.base.HyBirdWebViewClient;
import com.gm.lib.hybrid.event.GMLoginEvent;
import com.gm.lib.hybrid.event.GMOpenNewPageEvent;
import com.gm.lib.hybrid.event.GMShareEvent;
import com.gm.lib.hybrid.event.GMUserInfoEvent;
import com.gm.lib.hybrid.model.ShareModel;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.JsonUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.login.event.LoginEvent;
import com.gm.login.ui.login.LoginActivity;
import com.gm.login.utils.LoginUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.share.ShareDialog;
import com.gm.share.ShareParamModel;
import com.gm.share.WechatUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.gm.umeng.util.ErrorUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sytalio.forum.R;
import com.sytalio.forum.data.GlobalConstants;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.event.OrderStatusUpdateEvent;
import com.sytalio.forum.ui.ask.detail.GrabExpertListActivity;
import com.sytalio.forum.ui.ask.home.AskHomeActivity;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.ui.tab_publish.ShootingActivity;
import com.sytalio.forum.ui.web.impl.AccountSafeHandler;
import com.sytalio.forum.ui.web.impl.ActivityHandler;
import com.sytalio.forum.ui.web.impl.AddPetHandler;
import com.sytalio.forum.ui.web.impl.AskHandler;
import com.sytalio.forum.ui.web.impl.AskNewsHandler;
import com.sytalio.forum.ui.web.impl.AwardAddressHandler;
import com.sytalio.forum.ui.web.impl.BaseUserInfoHandler;
import com.sytalio.forum.ui.web.impl.BindPhoneHandler;
import com.sytalio.forum.ui.web.impl.CartHandler;
import com.sytalio.forum.ui.web.impl.CategoryHandler;
import com.sytalio.forum.ui.web.impl.ChargeAskDetailHandler;
import com.sytalio.forum.ui.web.impl.ClearRightBtnHandler;
import com.sytalio.forum.ui.web.impl.ClubDetailHandler;
import com.sytalio.forum.ui.web.impl.ClubHandler;
import com.sytalio.forum.ui.web.impl.CommentSuccessHandler;
import com.sytalio.forum.ui.web.impl.ContactServiceHandler;
import com.sytalio.forum.ui.web.impl.DetailHandler;
import com.sytalio.forum.ui.web.impl.EditChargeAskHandler;
import com.sytalio.forum.ui.web.impl.EditFreeAskHandler;
import com.sytalio.forum.ui.web.impl.GoodsSearchHandler;
import com.sytalio.forum.ui.web.impl.GrabExpertListHandler;
import com.sytalio.forum.ui.web.impl.ItemHandler;
import com.sytalio.forum.ui.web.impl.JoinHandler;
import com.sytalio.forum.ui.web.impl.JoinTopicHandler;
import com.sytalio.forum.ui.web.impl.MyCouponHandler;
import com.sytalio.forum.ui.web.impl.MyMedalHandler;
import com.sytalio.forum.ui.web.impl.MyMemberHandler;
import com.sytalio.forum.ui.web.impl.MyServiceHandler;
import com.sytalio.forum.ui.web.impl.OfflineActivityDetailHandler;
import com.sytalio.forum.ui.web.impl.OfflineActivityHomeHandler;
import com.sytalio.forum.ui.web.impl.OrderDetailHandler;
import com.sytalio.forum.ui.web.impl.OrderListHandler;
import com.sytalio.forum.ui.web.impl.PayHandler;
import com.sytalio.forum.ui.web.impl.PreViewImageHandler;
import com.sytalio.forum.ui.web.impl.PublishkHandler;
import com.sytalio.forum.ui.web.impl.SceneHandler;
import com.sytalio.forum.ui.web.impl.SchoolHandler;
import com.sytalio.forum.ui.web.impl.SelectExpertHandler;
import com.sytalio.forum.ui.web.impl.SelectPetHandler;
import com.sytalio.forum.ui.web.impl.ShopHandler;
import com.sytalio.forum.ui.web.impl.ShowAwardToastHandler;
import com.sytalio.forum.ui.web.impl.TopicDetailHandler;
import com.sytalio.forum.ui.web.impl.TopicListHandler;
import com.sytalio.forum.ui.web.impl.UseCouponHandler;
import com.sytalio.forum.utils.DownImageListener;
import com.sytalio.forum.utils.DownLoadImageUtil;
import com.sytalio.forum.utils.DynamicUpdateUtil;
import com.sytalio.forum.utils.LinkLaunchUtil;
import com.sytalio.forum.wxapi.WXEntryActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * webView
 */
public class WebviewActivity extends UploadWebViewActivity {

    /**
     * These bundle keys serve both the launch extras and onSaveInstanceState, so onCreate and
     * getBundleData read the same names back.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_SHARE_DESC = "KEY_SHARE_DESC";

    /**
     * Only launchOther fills this key. With it set, loadUrlWithIdAndToken can append another
     * user's uid to the page URL.
     */
    public static final String KEY_UID = "KEY_UID";
    /**
     * 分享的相关数据
     */
    ShareDialog mShareDialog;
    /**
     * Read from the extras or saved state, and written back in onSaveInstanceState so it survives
     * recreation.
     */
    String shareDesc;

    /**
     * Created in initTitle. onPageFinished dereferences it, so it relies on initTitle having run
     * first.
     */
    Button btn_close;

    /**
     * 选择宠物
     */
    SelectPetHandler selectPetHandler;

    /**
     * 支付
     */
    PayHandler payHandler;

    /**
     * 抢单专家
     */
    GrabExpertListHandler grabExpertListHandler;

    /**
     * 是否是查看别人的我的动态
     */
    public String otherUid;

    /**
     * Passed to WXEntryActivity.setShareType before every mini-program send.
     */
    public static final int SHARE_TYPE = 1;
    /**
     * AppID creates the IWXAPI in shareProgramToWx, and Gid becomes the mini-program object's
     * userName. Both are public, static and mutable, so any caller may reassign them before
     * sharing.
     */
    public static  String AppID = "YOUR_WECHAT_APP_ID";
    public static String Gid ="YOUR_MINI_PROGRAM_ID";//小程序原始id
    /**
     * Static, so it holds the last thumbnail downloaded by shareToMiniWX across all callers and
     * activity instances.
     */
    public static Bitmap bitmap ;


    /**
     * 启动本界面的静态方法
     *
     * @param context
     * @param title   标题
     * @param url     页面的url
     */
    public static void launch(Context context, String title, String url, String shareDesc) {
        // No KEY_UID is put here, so otherUid stays null and loadUrlWithIdAndToken takes the
        // default path.
        LogUtil.d("[dev]---showShareD ---onevent---11");
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_SHARE_DESC, shareDesc);
        ActivityUtil.startActivity(context, WebviewActivity.class, bundle);
    }

    /**
     * 启动本界面的静态方法
     *
     * @param context
     * @param title   标题
     * @param url     页面的url
     * @param uid     uid
     */
    public static void launchOther(Context context, String title, String url, String shareDesc, String uid) {
        // Also stores the uid. When that uid differs from the logged-in user's,
        // loadUrlWithIdAndToken adds uid= to the URL.
        LogUtil.d("[dev]---showShareD ---onevent---10");
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_SHARE_DESC, shareDesc);
        bundle.putString(KEY_SHARE_DESC, shareDesc);
        bundle.putString(KEY_UID, uid);
        ActivityUtil.startActivity(context, WebviewActivity.class, bundle);
    }

    /**
     * 启动本界面的静态方法--无分享
     *
     * @param context
     * @param title   标题
     * @param url     页面的url
     */
    public static void launch(Context context, String title, String url) {
        // Delegates with an empty share description.
        launch(context, title, url, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("[dev]---showShareD ---onevent---9");
        // Saved state wins over the Intent, so a recreated activity restores the values written in
        // onSaveInstanceState. With neither state nor extras, all four fields stay null.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(KEY_TITLE);
            mUrl = savedInstanceState.getString(KEY_URL);
            shareDesc = savedInstanceState.getString(KEY_SHARE_DESC);
            otherUid = savedInstanceState.getString(KEY_UID);
        } else {
            // getExtras returns null when the activity was started without extras, hence the check
            // below.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mTitle = bundle.getString(KEY_TITLE);
                mUrl = bundle.getString(KEY_URL);
                shareDesc = bundle.getString(KEY_SHARE_DESC);
                otherUid = bundle.getString(KEY_UID);
            }
        }
    }

    /**
     * 处理返回键
     *
     * @return 是否要关闭本界面
     */
    private boolean handleBack() {
        // Returns true when it consumed the back action, either by closing while offline or by
        // going back in history. After finishing on an empty history it returns false, so
        // onKeyDown also passes the key on to super.
        LogUtil.d("[dev]---showShareD ---onevent---8");
        if (mWebView != null) {
            // 当没有网络时，直接关闭本页面。
            if (!NetUtil.checkNetwork(this)) {
                finish();
                return true;
            }
            // Steps back one history entry instead of closing.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public HyBirdWebViewClient getWebViewClient(final WebView webView) {
        // The anonymous client overrides three hooks: title sync when a page starts, close-button
        // visibility when it finishes, and URL interception through checkGMUrl.
        return new HyBirdWebViewClient(this, webView) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Activity的title显示的是H5页面的页面名称
                String title = view.getTitle();
                // Only a non-empty title replaces the bar text, so an untitled page keeps the
                // previous text.
                if (!StringUtils.isEmpty(title))
                    mAbTitleBar.setTitleText(title);

                // Right-side title bar views are cleared on every page start, so buttons added for
                // one page do not carry over to the next.
                mAbTitleBar.clearRightView();

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // With history, the left icon goes back instead of closing, so a separate close
                // button is shown.
                if (view.canGoBack()) {
                    btn_close.setVisibility(View.VISIBLE);

                    //标题过长时截取处理
                    String title = mAbTitleBar.getTitleTextButton().getText().toString();
                    // Example: a 15-character title becomes its first 9 characters plus "...", 12
                    // characters in all. A title of 10 or fewer characters is left unchanged.
                    if (!StringUtils.isEmpty(title) && title.length() > 10) {
                        title = title.substring(0, 9) + "...";
                        mAbTitleBar.setTitleText(title);
                    }
                } else {
                    btn_close.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public boolean checkGMUrl(String url) {
                LogUtil.d("url %s", url);
                // Returning true means checkUrl handled the URL natively.
                return WebviewActivity.this.checkUrl(url);
            }

        };
    }

    @Override
    public void initTitle(String title) {
        super.initTitle(title);
        // setLeftButton returns the new button. Clicking it finishes the screen no matter what
        // history exists.
        btn_close = mAbTitleBar.setLeftButton(ResUtil.getString(R.string.close));
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent.onClick reports the click to the analytics SDK before the action runs.
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // Stays hidden until onPageFinished finds history.
        btn_close.setVisibility(View.INVISIBLE);

        // The left icon goes through handleBack: it goes back when it can and closes otherwise.
        mAbTitleBar.getLefIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                handleBack();
            }
        });

        mWebView.getProgressBar()
                .setProgressDrawable(getResources().getDrawable(R.drawable.webview_progressbar_drawable));
    }


    @Override
    public void getBundleData(Bundle bundle) {
        // Reads the same keys as onCreate. It dereferences bundle directly, so it expects a
        // non-null Bundle.
        super.getBundleData(bundle);
        mTitle = bundle.getString(KEY_TITLE);
        mUrl = bundle.getString(KEY_URL);
        shareDesc = bundle.getString(KEY_SHARE_DESC);
        otherUid = bundle.getString(KEY_UID);
    }

    @Override
    public void initBaseConfig(WebView webview) {

        super.initBaseConfig(webview);

        setHybridVersion("2.2");

        // payHandler, selectPetHandler and grabExpertListHandler are kept in fields because
        // onEvent and onActivityResult call them later. The other handlers are only registered.
        payHandler = new PayHandler(this, webview);
        setHandlers(payHandler);
        setHandlers(new DetailHandler(this, webview));
        setHandlers(new JoinHandler(this, webview));
        setHandlers(new AwardAddressHandler(this, webview));
        setHandlers(new AskHandler(this, webview));
        setHandlers(new SchoolHandler(this, webview));
        setHandlers(new ItemHandler(this, webview));
        setHandlers(new ShopHandler(this, webview));
        setHandlers(new ActivityHandler(this, webview));

        setHandlers(new MyCouponHandler(this, webview));
        setHandlers(new CategoryHandler(this, webview));

        setHandlers(new OrderListHandler(this, webview));
        setHandlers(new OrderDetailHandler(this, webview));
        setHandlers(new CartHandler(this, webview));
        setHandlers(new SceneHandler(this, webview));

        setHandlers(new OfflineActivityHomeHandler(this, webview));
        setHandlers(new OfflineActivityDetailHandler(this, webview));
        setHandlers(new JoinTopicHandler(this, webview));
        setHandlers(new TopicDetailHandler(this, webview));
        setHandlers(new TopicListHandler(this, webview));
        setHandlers(new UseCouponHandler(this, webview));

        // Kept so onActivityResult can deliver the pet selection to it.
        selectPetHandler = new SelectPetHandler(this, webview);
        setHandlers(selectPetHandler);
        setHandlers(new GoodsSearchHandler(this, webview));
        setHandlers(new PreViewImageHandler(this, webview));
        setHandlers(new EditFreeAskHandler(this, webview));
        setHandlers(new EditChargeAskHandler(this, webview));
        setHandlers(new ChargeAskDetailHandler(this, webview));
        setHandlers(new SelectExpertHandler(this, webview));
        setHandlers(new ShowAwardToastHandler(this, webview));

        setHandlers(new BindPhoneHandler(this, webview));
        setHandlers(new CommentSuccessHandler(this, webview));

        // Kept so the expert list from GrabExpertListActivity can be passed back to it.
        grabExpertListHandler = new GrabExpertListHandler(this, webview);
        setHandlers(grabExpertListHandler);
        setHandlers(new AskNewsHandler(this, webview));

        setHandlers(new PublishkHandler(this, webview));
        setHandlers(new AddPetHandler(this, webview));

        setHandlers(new ClubHandler(this, webview));
        setHandlers(new MyMemberHandler(this, webview));
        setHandlers(new MyMedalHandler(this, webview));

        setHandlers(new AccountSafeHandler(this, webview));

        setHandlers(new BaseUserInfoHandler(this, webview));

        setHandlers(new MyServiceHandler(this, webview));

        setHandlers(new ClubDetailHandler(this, webview));

        setHandlers(new ContactServiceHandler(this, webview));

        // This anonymous subclass clears the title bar's right view and returns false from
        // onGMParamHandle.
        setHandlers(new ClearRightBtnHandler(this, webview) {
            @Override
            public boolean onGMParamHandle(ResultModel resultModel) {
                mAbTitleBar.clearRightView();

                return false;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code is paired with one result code. Any other result goes to
        // hyBirdChromeClient when it exists.
        if (requestCode == PetAPI.REQUEST_SELECT_PET
                && resultCode == PetAPI.RESULT_SELECT_PET) {
            // 选择宠物返回
            if (selectPetHandler != null)
                selectPetHandler.onSelectResult(requestCode, resultCode, data);

        } else if (requestCode == GrabExpertListActivity.REQ_CODE && resultCode == GrabExpertListActivity.RESULT_CODE) {
            // 选择专家返回
            ArrayList<String> users = data.getStringArrayListExtra("KEY_USERS");
            // The handler is null if initBaseConfig has not run yet, and then the result is
            // dropped.
            if (grabExpertListHandler != null)
                grabExpertListHandler.handelCallBack(users);
        } else if (hyBirdChromeClient != null) {
            // Any other request/result pair is forwarded to the chrome client, but only if it
            // exists.
            hyBirdChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 登录成功，重新setCookie，再加载本页面
     *
     * @param event
     */
    public void onEvent(LoginEvent.LoginSuccess event) {
        // Cookies are set before the reload so the reloaded page sees the new login. The reload
        // goes through this class's override, so another user's uid is still appended.
        setCookies();
        loadUrlWithIdAndToken(mUrl);
    }

    /**
     * H5请求打开登录页面
     *
     * @param event
     */
    public void onEvent(GMLoginEvent event) {
        // The outcome comes back as LoginEvent.LoginSuccess, which reloads the page.
        LoginActivity.launch(mContext);
    }

    /**
     * H5 请求分享（点击webview自建分享按钮）
     *
     * @param event
     */
    public void onEvent(GMShareEvent event) {
        // The event is null-checked, but event.model is passed on unchecked.
        if (event != null) {
            showShareDialog(event.model);
        }
    }

    /**
     * H5 请求打开新页面
     *
     * @param event
     */
    public void onEvent(GMOpenNewPageEvent event) {
        // Opens another WebviewActivity on top of this one, with an empty share description.
        launch(this, event.model.title, event.model.url);
    }

    /**
     * H5 请求打开用户详情
     *
     * @param event
     */
    public void onEvent(GMUserInfoEvent event) {
        UserProfileActivity.launch(this, event.uid);
    }

    /**
     * 支付结果回调
     *
     * @param event
     */
    public void onEvent(OrderStatusUpdateEvent event) {
        // Status 2 calls onHandleSuccess and status 20 calls onHandleFail with a cancel message.
        // Any other status is ignored.
        int status = event.status;
        if (2 == status) {
            payHandler.onHandleSuccess();
        } else if ((20 == status)) {
            payHandler.onHandleFail("取消支付");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same four keys that onCreate reads back, before calling super.
        outState.putString(KEY_TITLE, mTitle);
        outState.putString(KEY_URL, mUrl);
        outState.putString(KEY_SHARE_DESC, shareDesc);
        outState.putString(KEY_UID, otherUid);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is intercepted. When handleBack returns false, the
        // key also goes to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (handleBack()) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * eg: http://192.168.1.78/share/detail/thread-44.html 返回值为 44
     * 以遵循规则为前提
     *
     * @param url
     * @return
     */
    private String getDetailId(String url) {
        // Returns the text after the last "/". Example: "x/y/123" gives "123". A URL with no "/"
        // or ending in "/" gives "".
        String detailId = "";
        if (url.contains("/") && !url.endsWith("/")) {
            int index = url.lastIndexOf("/");
            detailId = url.substring(index + 1, url.length());
        }
        return detailId;
    }

    @Override
    public boolean checkUrl(String url) {

        // The checks run in order and the first match returns. "tel" links are handed to the
        // dialer.
        if (url.startsWith("tel")) {
            IntentUtil.goToDial(mContext, url);
            return true;
        }

        //ask首页
        if (url.contains(DynamicUpdateUtil.getAskUrl(mContext))) {
            AskHomeActivity.launch(mContext);
            return true;
        }

        //下载更新
        if (url.endsWith(".apk")) {
            // An .apk link goes to the system via ACTION_VIEW. If startActivity throws, a toast is
            // shown and the later checks still run.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                GMToastUtil.showToast("调用系统浏览器失败");
            }
        }

        // LinkLaunchUtil gets its chance before the gm_app_client handling below.
        if (LinkLaunchUtil.launch(this, url)) {
            return true;
        }

        /**
         * gm_app_client://
         */
        if (url.contains("gm_app_client")) {

            // "login" is checked first, so a URL that also contains "share" or "detail_" only
            // triggers the login check.
            if (url.contains("login")) {
                LoginUtil.checkLogin(this);
                return true;
            }
            if (url.contains("share")) {
                try {
                    // "share" 后的内容为 Base64 编码的分享 json
                    int index = url.indexOf("share") + 6;
                    String json = url.substring(index);
                    LogUtil.d("json %s", json);
                    // The decoded bytes become a String using the platform default charset.
                    String jsondata = new String(Base64.decode(json, Base64.DEFAULT));
                    LogUtil.d("jsondata %s", jsondata);
                    ShareModel shareModel = JsonUtil.getInstance().jsonStr2Model(jsondata, ShareModel.class);
                    LogUtil.d("shareModel %s", shareModel);
                    if (shareModel != null) {
                        showShareDialog(shareModel);
                    } else {
                        // A null model from the JSON parser is reported and shown as a share
                        // failure.
                        ErrorUtil.report(WebviewActivity.class, "share fail " + url);
                        GMToastUtil.showToast(R.string.share_fail);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    ErrorUtil.report(WebviewActivity.class, e.getMessage());
                }
            } else if (url.contains("detail_")) {
                //生活圈查看详情
                String id = getDetailId(url);
                // An empty id shows an error toast and stops here.
                if (StringUtils.isEmpty(id)) {
                    GMToastUtil.showToast(R.string.error_bundle_null);
                    return true;
                }
                // The first keyword found picks the screen, in the order video, diary, thread. If
                // none match, nothing opens, but the URL still counts as handled.
                if (url.contains("video")) {
                    VideoDetailsActivity.launch(mContext, id);
                } else if (url.contains("diary")) {
                    MengDetailsActivity.launch(mContext, id);
                } else if (url.contains("thread")) {
                    PostDetailNewActivity.launch(mContext, id);
                }
            } else if (url.contains("join_")) {
                String id = getDetailId(url);
                // An empty id is replaced with a fixed fallback label before URL-decoding.
                if (StringUtils.isEmpty(id)) id = "神秘活动";
                try {
                    // "utf-8" is a charset every Java platform supports, so the catch branch is
                    // not expected to run.
                    id = URLDecoder.decode(id, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                //参与Banner活动
                GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_VALUE, id);
                // The decoded id is both saved to prefs under H5_PASS_TEXT_VALUE and used as the
                // analytics label. onResume later clears the pref.
                AnalysisUtil.onEvent(this, "ACTIVITY_JOIN_CLICK_COUNT", id);
                // video and diary open ShootingActivity with the matching PublishType. thread only
                // reports an error.
                if (url.contains("video")) {
                    ShootingActivity.launch(mContext, PublishType.VIDEO, true);
                } else if (url.contains("diary")) {
                    ShootingActivity.launch(mContext, PublishType.PHOTO, true);
                } else if (url.contains("thread")) {
                    ErrorUtil.report(WebviewActivity.class, "app cant post thread by h5 now");
                }
                // This second analytics event fires for every join URL, whichever branch ran.
                AnalysisUtil.onEvent(mContext, "CLICK_HOT_ACTIVITY_JOIN");
            }

            // Every gm_app_client URL returns true, even when no inner branch matched, so the
            // WebView never loads it.
            return true;
        }


        // false lets the WebView load the URL itself.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both pref values are reset on every resume, so a value saved by a join link lasts only
        // until this screen comes back to the foreground.
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_VALUE, "");
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_ID, "");
    }

    private void showShareDialog(ShareModel shareModel) {
        // The dialog is built only on the first call. Its parameters are set again from each
        // ShareModel passed.
        if (mShareDialog == null) {
            // The dialog is built on the first call. Later calls reuse it and only replace its
            // parameters.
            mShareDialog = new ShareDialog(this);
        }
        ShareParamModel shareParam = new ShareParamModel();
        shareParam.setTitle(shareModel.title);
        shareParam.setSummary(shareModel.content);
        StringBuilder wbSummary = new StringBuilder();
        // The Weibo summary starts from wbSummary, or from content when that is empty. "~url" is
        // appended unless the URL is already in it, then a fixed signature. Example: content "Hi",
        // url "u" gives "Hi~u" plus the signature.
        if (GMStrUtil.isEmpty(shareModel.wbSummary)) {
            wbSummary.append(shareModel.content);
        } else {
            wbSummary.append(shareModel.wbSummary);
        }
        if (!wbSummary.toString().contains(shareModel.url)) {
            wbSummary.append("~").append(shareModel.url);
        }
        wbSummary.append("@狗民网-狗与爱的世界");
        shareParam.setWeiboSummary(wbSummary.toString());
        shareParam.setTargetUrl(shareModel.url);
        shareParam.setImageUrl(shareModel.image);

        // Each platform gets its own title and summary from the model. Weibo uses the summary
        // built above.
        shareParam.buildWXSession(shareModel.wxSessionTitle, shareModel.wxSessionSummary);
        shareParam.buildWXCircle(shareModel.wxCircleTitle);
        shareParam.buildWB(shareModel.wbTitle, wbSummary.toString());
        shareParam.buildQQ(shareModel.qqTitle, shareModel.qqSummary);
        shareParam.buildQZone(shareModel.qzoneTitle, shareModel.qzoneSummary);

        // The parameters must be set before show() so the dialog uses this model.
        mShareDialog.setShareParam(shareParam);
        System.out.println(mShareDialog);

        AnalysisUtil.onEvent(mContext, "SHARE_CLICK_COUNT");
        mShareDialog.show();
        // VdsAgent.showDialog reports the shown dialog to the analytics SDK.
        VdsAgent.showDialog((Dialog) mShareDialog);
    }

    /**
     * 查看他人页面时在url上附加其uid，否则按默认方式加载
     *
     * @param url
     */
    @Override
    public void loadUrlWithIdAndToken(String url) {
        // The uid branch runs only when otherUid is non-empty and differs from the logged-in uid,
        // compared as strings. Viewing your own page uses the base behaviour.
        if (!GMStrUtil.isEmpty(otherUid) && !otherUid.equals("" + UserUtil.getUid())) {
            String targetUrl = getUrlWithOtherUserId(url);
            // Loads the rewritten URL directly, skipping super.loadUrlWithIdAndToken.
            mWebView.loadUrl(targetUrl);
            VdsAgent.loadUrl((View) mWebView, targetUrl);
        } else {
            super.loadUrlWithIdAndToken(url);
        }
    }

    private String getUrlWithOtherUserId(String url) {
        String uid = otherUid;

        if (GMStrUtil.isValid(uid)) {
            try {

                String uidstr = "uid=" + uid;
                URL url1 = new URL(url);
                String path = url1.getPath();
                String query = url1.getQuery();

                if (!StringUtils.isEmpty(query)) {
                    path += ("?" + query);
                }

                String targetUrl = null;
                if (StringUtils.isEmpty(query)) {
                    targetUrl = path + "?" + uidstr;
                } else {
                    targetUrl = path + "&" + uidstr;
                }

                // String.replace swaps the path (plus query) text inside the full URL for the
                // version with the uid added.
                url = url.replace(path, targetUrl);

            } catch (MalformedURLException e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
        return url;
    }

    /**
     * Byte size, chosen by API level. API 19+ uses the allocation size, API 12–18 uses
     * getByteCount, and older versions use rowBytes × height. Example: a 100×100 ARGB_8888 bitmap
     * gives 40000.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    //API 19
            return bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {//API 12
            return bitmap.getByteCount();
        } else {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    public static void shareToMiniWX(final Context context,final String path,final String goods_name, final String imageUrl) {

        // The share is sent from the download callbacks: with the bitmap on success, without it on
        // error, and also on each onProgress call.
        DownLoadImageUtil downLoadImageUtil = new DownLoadImageUtil();
        downLoadImageUtil.downLoadImage(imageUrl, new DownImageListener() {
            @Override
            public void onSuccess(final Bitmap bitmap_ex) {
                bitmap = bitmap_ex;
                int bitmapSize = getBitmapSize(bitmap);
                LogUtil.d("[dev]--share--bitmapSize---%d", bitmapSize);
                // A size of 10970000 or more, or 0 or less, shares without the bitmap, so
                // shareProgramToWx falls back to the default drawable.
                if (bitmapSize >= 10970000 || bitmapSize <= 0) {
                    shareProgramToWx(context, path, goods_name, null);
                }else {
                    shareProgramToWx(context, path, goods_name, bitmap);
                }
                LogUtil.d("[dev]---shareStatus-1--");
            }

            @Override
            public void onError() {
                shareProgramToWx(context, path, goods_name, null);
                LogUtil.d("[dev]---shareStatus-2--");
            }

            @Override
            public void onProgress(String progess) {
                shareProgramToWx(context, path,goods_name, null);
                LogUtil.d("[dev]---shareStatus-3--");
            }

        });
    }




    /**
     * 微信分享
     *
     * @param context
     * @param path
     * @param goods_name
     * @param bitmap
     */
    public static void shareProgramToWx(Context context, String path, String goods_name, Bitmap bitmap) {
        // The share type is recorded on WXEntryActivity before sending.
        WXEntryActivity.setShareType(SHARE_TYPE);
        // A new IWXAPI is created for every call, using the static AppID.
        IWXAPI api = WXAPIFactory.createWXAPI(context,AppID);
        LogUtil.d("[dev]---shareappid--%s", AppID);

        WXMiniProgramObject object = new WXMiniProgramObject();
        object.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        object.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        object.userName = Gid;     // 小程序原始id
        object.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = goods_name;                    // 小程序消息title
        msg.description = goods_name;               // 小程序消息desc
        LogUtil.d("[dev]--shareparams----%s---%s---%s", Gid, path, goods_name);
        // 小程序消息thumbData 100kb内
        if (bitmap == null) {
            // With no thumbnail supplied, the bundled share_default drawable is decoded instead.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_default);
            LogUtil.d("[dev]--downLoadImage--fail");
        }

        // createScaledBitmap uses the bitmap's own width and height, so no downscaling happens
        // here. The thumbData size depends on the source image.
        msg.thumbData = WechatUtil.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Example: "miniProgram" followed by the current milliseconds.
        req.transaction = buildTransaction("miniProgram");  // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
        // The boolean from sendReq is printed and passed to methodChannelShareResult on a newly
        // constructed flutter_activity.
        boolean shareStatus = api.sendReq(req);
        System.out.println(shareStatus);
        /** 微信分享状态回调给flutter**/
        flutter_activity fluttera = new flutter_activity();
        fluttera.methodChannelShareResult(shareStatus );

    }


    public static String buildTransaction(final String type) {
        // A null type gives just the millisecond timestamp. Otherwise the type is prefixed to it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());

    }

}
