/*
 * Shows one forum post by loading a bundled HTML template into a pull-to-refresh WebView and
 * pushing the post's JSON into it through a JavaScript bridge object. After the views are
 * injected, a greenDAO lookup finds a cached copy of the post for the current user, and its
 * callback sends the first network request. The raw response goes through setNetJson, which parses
 * the wrapper and hands the data string to loadData for the page. The page reports back through
 * PostDetailClickEvent on EventBus, matched by pageKey, and that ends a load cycle in renderDone.
 * Shared fields (isFinish, dataResp, cacheResp, postDetailReq) carry the paging, caching and
 * button state between these steps.
 */
package com.sytalio.forum.ui.tab_club;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.base.HyBirdChromeClient;
import com.gm.hybird.base.HyBirdWebViewClient;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.JsonUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.utils.WebViewLifeCycleUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginUtil;
import com.gm.photo.choose.event.RemovePhotoEvent;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.share.ShareEvent;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.db.DaoSessionUtil;
import com.sytalio.forum.db.dao.PostDetailRespDao;
import com.sytalio.forum.entity.club.PostDetailReq;
import com.sytalio.forum.entity.club.PostDetailResp;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.entity.homepage.LikeUsersReq;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.PostFloorEvent;
import com.sytalio.forum.ui.tab_club.h5post.PostDetailClickEvent;
import com.sytalio.forum.ui.tab_club.h5post.PostDetailLaunchUtil;
import com.sytalio.forum.ui.tab_club.h5post.PostHandler;
import com.sytalio.forum.ui.tab_club.h5post.PostJSInterface;
import com.sytalio.forum.ui.tab_club.view.PostCollectButton;
import com.sytalio.forum.ui.tab_club.view.PostDetailInputLayout;
import com.sytalio.forum.ui.tab_club.view.PostShareSampleDialog;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.LinkLaunchUtil;
import com.sytalio.forum.utils.data.CommentUtil;
import com.sytalio.forum.utils.data.PraiseUtil;
import com.sytalio.forum.views.BaseTitleCollectView;
import com.sytalio.forum.views.share.PostShareDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 圈子帖子详情页面
 */
@EActivity(R.layout.club_post_detail_h5_activity)
public class ClubPostDetailActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar titlebar_post_detail;
    @ViewById
    PullToRefreshWebView pull_webview;
    /**
     * WebView inside pull_webview, taken in initWebView; it stays null until then and is handed to
     * WebViewLifeCycleUtil.destroyWebView in onDestroy.
     */
    WebView wv_content;

    /**
     * Matches the name of the tid extra, which onNewIntent reads with the literal "tid".
     */
    public static String KEY_TID = "tid";

    /**
     * Holds page, lastModify and filter settings for the post request. onRequest resets or
     * advances the page, gmFail steps it back, and onNewIntent replaces the object for a new post.
     */
    public PostDetailReq postDetailReq = new PostDetailReq();

    @Extra
    public String tid;
    public String fid;

    /**
     * Author id of the post from the latest refresh; setData uses it to flag each floor written by
     * the author.
     */
    public int louzhuID;

    @ViewById
    PostDetailInputLayout post_detail_reply_layout;

    /**
     * Static pointer to the live instance, set in onCreate and cleared after super.onDestroy;
     * onRequestPermissionsResult passes it to EasyPermissions.
     */
    public static Activity sInstance;
    public Bundle bundle;

    /**
     * Post currently shown; null until the first setData. share, renderDone and onDestroy do
     * nothing with it while it is null.
     */
    public PostDetailResp dataResp;

    PostCollectButton collectTv;
    ImageView shareCIv;

    public HyBirdWebViewClient webviewClient;

    /**
     * Bridge exposed to the page as "AppForHtml" and used to push posts, avatars, replies and
     * deletions into it.
     */
    PostJSInterface jsInterface;

    PostShareDialog mShareDialog;
    @Extra
    public boolean isShowSoft;
    @ViewById
    FrameLayout fl__club_post_container;
    /**
     * Set true by onPageFinished; loadData checks it to decide whether it can call the page at
     * once or must wait.
     */
    boolean isHtmlFinish = false;

    /**
     * Opens the post without showing the soft keyboard.
     */
    public static void launch(Context context, String tid) {
        launch(context, tid, false);
    }

    /**
     * Does nothing when ActivityOnlyOneUtil.isOne() returns false; otherwise the generated builder
     * passes tid and isShowSoft as extras.
     */
    public static void launch(Context context, String tid, boolean isShowSoft) {
        if (ActivityOnlyOneUtil.isOne()) {
            ClubPostDetailActivity_.intent(context).tid(tid).isShowSoft(isShowSoft).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;

        // Registration lets the onEvent methods below receive events until onDestroy unregisters.
        EventBus.getDefault().register(this); // 注册该页面的activity
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this); // 解除注册该页面的activity
        // Handler 取消消息，防止内存泄露
        if (handler != null) {
            // A null token removes every pending runnable on this handler, so a delayed loadData
            // cannot reach the destroyed WebView.
            handler.removeCallbacksAndMessages(null);
        }
        WebViewLifeCycleUtil.destroyWebView(wv_content);

        // 保存评论数与赞数
        if (dataResp != null && GMStrUtil.isValid(tid)) {
            // Saves postcount minus one as the comment count, so a post with postcount 5 is stored
            // with 4.
            CommentUtil.commentPost(FormatUtil.str2Long(tid), dataResp.postcount - 1);
            PraiseUtil.praisePost(FormatUtil.str2Long(tid), dataResp.isLike, dataResp.likeCount);
        }

        super.onDestroy();
        sInstance = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Rebuilds the reply bar once the requested permissions are held, so its image features
        // can start working.
        if (EasyPermissions.hasPermissions(ClubPostDetailActivity.sInstance, permissions)) {
            initBottomLayout();
        }
    }

    @AfterViews
    public void initView() {
        // Seconds-based key for this page instance. It must be set before initWebView, which
        // passes it to PostHandler, because onEvent(PostDetailClickEvent) drops events whose key
        // differs.
        pageKey = System.currentTimeMillis() / 1000;
        initTitleBar();
        initWebView();
        initBottomLayout();
    }

    /**
     * Ties the reply bar to this post. The listener adds a successful reply to both the page and
     * dataResp. It relies on dataResp being set, and renderDone shows the reply bar only once it
     * is.
     */
    public void initBottomLayout() {
        post_detail_reply_layout.initID(tid);
        post_detail_reply_layout.isShowImages(true);
        post_detail_reply_layout.setOnReplyListener(new PostDetailInputLayout.OnReplyListener() {
            @Override
            public void onSuccess(PostFloorModel floorModel) {
                jsInterface.appendItem(floorModel);

                // 增加回复数
                dataResp.getPosts().add(floorModel);
                // Keeps the floor count in step with replies so onDestroy saves the updated
                // comment count.
                dataResp.postcount++;
            }
        });
    }

    long pageKey;
    Handler handler;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        wv_content = pull_webview.getRefreshableView();

        jsInterface = new PostJSInterface(this, wv_content);
        // Every link the page routes through checkGMUrl opens in-app when LinkLaunchUtil handles
        // it, and otherwise in WebviewActivity with an empty title. The override always returns
        // true.
        webviewClient = new HyBirdWebViewClient(this, wv_content) {

            @Override
            public boolean checkGMUrl(String url) {
                LogUtil.d("url %s", url);

                if (!LinkLaunchUtil.launch(ClubPostDetailActivity.this, url)) {
                    WebviewActivity.launch(ClubPostDetailActivity.this, "", url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // From now on loadData calls the page directly instead of delaying.
                isHtmlFinish = true;

                // The page is ready, so the logged-in user's avatar can be injected.
                checkLogin();
            }

        };

        // The tid must be on the request before onLoadCache and onRequest run.
        postDetailReq.setTid(tid);

        // Only pull-down is allowed at first; setData enables pull-up once a full page of floors
        // has arrived.
        pull_webview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        try {
            WebSettings webSettings = wv_content.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // 设置支持javascript window.open
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            // The page script calls back into the app through this name.
            wv_content.addJavascriptInterface(jsInterface, "AppForHtml");
            wv_content.setWebViewClient(webviewClient);
            HyBirdChromeClient webChromeClient = new HyBirdChromeClient(this);
            WebView webView = wv_content;
            webView.setWebChromeClient(webChromeClient);
            VdsAgent.setWebChromeClient(webView, webChromeClient);
            // Hybrid URLs from the page go to PostHandler, which carries pageKey so its events can
            // be matched to this instance.
            webviewClient.addHyBirdUrlHandler(new PostHandler(this, wv_content, pageKey));

            // The template loads empty; post data is injected later through jsInterface.
            webView.loadUrl("file:///android_asset/detail/post-detail.html");
            VdsAgent.loadUrl(webView, "file:///android_asset/detail/post-detail.html");

            // Closed by renderDone or by the page's renderDone event.
            GMProgressDialogUtil.showProgressDialog(this);

            // The cache lookup is asynchronous, and its callback sends the first post request. The
            // like-user request runs alongside it.
            onLoadCache();
            reqLikeUsers();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 帖子懒加载
        pull_webview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                // isFinish is false while a request is in flight, so a pull made then is ignored.
                if (isFinish) {
                    // Reloads page one with lastModify 0, refetches like users and enables pulling
                    // in both directions.
                    onRequest(true, 0);
                    reqLikeUsers();
                    pull_webview.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
                if (isFinish) {
                    onRequest(false, 0);
                }
            }
        });
    }

    public void initTitleBar() {
        // Binds the title bar again by id before use.
        titlebar_post_detail = (AbTitleBar) v(R.id.titlebar_post_detail);
        titlebar_post_detail.setLeftVisible();
        collectTv = new PostCollectButton(this);
        collectTv.setOnClickCompleteListener(new BaseTitleCollectView.OnClickCompleteListener() {
            @Override
            public void onComplete(View view) {
                // Tracks whether the collect button is now selected: 1 if so, 0 if not.
                is_collect = view.isSelected() ? 1 : 0;

                if (dataResp != null) {
                    dataResp.is_collect = 1;
                }
            }
        });

        titlebar_post_detail.addRightView(collectTv);

        shareCIv = new ImageView(this);
        shareCIv.setImageResource(R.drawable.meng_details_titlebar_more);
        shareCIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shareCIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        titlebar_post_detail.addRightView(shareCIv);

        // Share and collect stay disabled until renderDone finds loaded post data.
        forbidTouch(false);
    }

    /**
     * Maps each share channel to its analytics event. Empty or unknown channels log nothing, and
     * SHARE_WXCOMMENT is logged as the moments event.
     */
    public void onEvent(ShareEvent event) {
        if (StringUtils.isEmpty(event.channel)) {
            return;
        }
        if ("SHARE_QQ".equals(event.channel)) {
            AnalysisUtil.onEvent(mContext, "CLICK_CLUB_POST_SHARE_QQ");
        } else if ("SHARE_QZONE".equals(event.channel)) {
            AnalysisUtil.onEvent(mContext, "CLICK_CLUB_POST_SHARE_QZONE");
        } else if ("SHARE_WB".equals(event.channel)) {
            AnalysisUtil.onEvent(mContext, "CLICK_CLUB_POST_SHARE_WB");
        } else if ("SHARE_WX".equals(event.channel)) {
            AnalysisUtil.onEvent(mContext, "CLICK_CLUB_POST_SHARE_WX");
        } else if ("SHARE_WXCOMMENT".equals(event.channel)) {
            AnalysisUtil.onEvent(mContext, "CLICK_CLUB_POST_SHARE_WXMOMENTS");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoftKeyboardUtil.hideInputMethod(mContext, titlebar_post_detail);
    }


    /**
     * False from the start of onRequest until renderDone. It guards the pull listeners, and
     * onNewIntent sets it true again.
     */
    public boolean isFinish = true;

    /**
     * A refresh replaces the page content and then reapplies the stored like avatars; otherwise
     * the floors are appended. Both pass isReverse for the display order. If the HTML has not
     * finished loading, the same call runs once after 1000 ms without checking isHtmlFinish again.
     */
    public void loadData(final boolean isRefresh, final String data) {
        if (isHtmlFinish) {
            if (isRefresh) {
                jsInterface.refresh(data, postDetailReq.isReverse());

                if (GMStrUtil.isValid(praiseAvatar)) {
                    jsInterface.setPraiseAvatar(praiseAvatar);
                }
            } else {
                jsInterface.appendPosts(data, postDetailReq.isReverse());
            }
        } else {
            // Kept in a field so onDestroy can cancel the delayed call.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        jsInterface.refresh(data, postDetailReq.isReverse());

                        if (GMStrUtil.isValid(praiseAvatar)) {
                            jsInterface.setPraiseAvatar(praiseAvatar);
                        }
                    } else {
                        jsInterface.appendPosts(data, postDetailReq.isReverse());
                    }
                }
            }, 1000);
        }
    }

    public void onLoadFinish() {

    }

    /**
     * Runs on the greenDAO callback thread, so the request is moved to the UI thread; nothing
     * happens once the activity is finishing. With a cached row, the first request carries its
     * lastModify and the row is kept for gmFail. Without one, lastModify is 0.
     */
    public void onLoadCache(final PostDetailResp data0) {

        Activity activity = (Activity) mContext;
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (data0 != null) {
                    cacheResp = data0;
                    onRequest(true, data0.lastModify);
                } else {
                    onRequest(true, 0);
                }
            }
        });

    }

    /**
     * Cached row for this tid and user. gmFail falls back to it, and updateCache uses it to choose
     * between insert and update.
     */
    PostDetailResp cacheResp;

    /**
     * Loads every cached row for this tid and keeps the first whose uid is the current user's. The
     * finally block always calls onLoadCache, with null when there is no match or the read throws,
     * so the first request is sent either way.
     */
    public void onLoadCache() {
        DaoSessionUtil.loadAll(DaoSessionUtil.getInstance().getDaoSession().getPostDetailRespDao().queryBuilder()
                        .where(PostDetailRespDao.Properties.Tid.eq(FormatUtil.str2Long(tid)))//
                        .build(), new AsyncOperationListener() {

            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                PostDetailResp mCache = null;
                try {
                    // A failed cast or query is caught below and treated as no cache.
                    ArrayList<PostDetailResp> list = (ArrayList<PostDetailResp>) operation.getResult();

                    if (list != null && CollectionUtil.isListMoreOne(list)) {
                        for (PostDetailResp recorderCache : list) {
                            if (recorderCache.uid == UserUtil.getUid()) {
                                mCache = recorderCache;
                                break;
                            }
                        }
                    }

                } catch (Exception e) {
                    LogUtil.e("greendao %s", "find post_detail error---" + e.getMessage());
                } finally {
                    onLoadCache(mCache);
                }
            }
        });
    }


    /**
     * Codes 11112 and 10000 mean no more data: the message is replaced, pull-up is turned off and
     * lastModify cleared. On the initial request with cached data and nothing shown yet, any code,
     * including 14304, shows the cache. Other failures show a toast and allow both pull
     * directions. Every branch then steps the page back and ends the load cycle.
     */
    public void gmFail(ResultModel returnCode) {
        if (returnCode.code == 11112 || returnCode.code == 10000) {//无数据
            returnCode.message = ResUtil.getString(R.string.no_more_data);
            pull_webview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            postDetailReq.lastModify = 0;
        } else if (returnCode.code == 14304 && cacheResp != null && dataResp == null && this.postDetailReq.isInit()) {
            setData(true, cacheResp, true);
            setCacheJson(true, JsonUtil.getInstance().model2JsonStr(cacheResp));
            postDetailReq.lastModify = 0;
        } else if (cacheResp != null && dataResp == null && this.postDetailReq.isInit()) {
            // 尚无数据时显示缓存的数据
            setData(true, cacheResp, true);
            setCacheJson(true, JsonUtil.getInstance().model2JsonStr(cacheResp));
            postDetailReq.lastModify = 0;
        } else {
            GMToastUtil.showToast(returnCode.message);
            pull_webview.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Undoes the page advance of a failed pull-up without going below 1: page 3 becomes 2, and
        // page 1 stays 1.
        postDetailReq.page = Math.max(postDetailReq.page - 1, 1);
        renderDone();
    }

    /**
     * 数据不是来自缓存时，更新缓存
     *
     * @param cacheResult 缓存结果
     * @param isCache     是否是来至缓存的
     */
    public void updateCache(PostDetailResp cacheResult, boolean isCache) {
        if (!isCache) {
            if (cacheResp == null && cacheResult != null) {
                cacheResult.uid = UserUtil.getUid();
                cacheResult.lastModify = System.currentTimeMillis() / 1000;
                DaoSessionUtil.insertAll(PostDetailResp.class, new AsyncOperationListener() {

                    @Override
                    public void onAsyncOperationCompleted(AsyncOperation operation) {

                    }
                }, cacheResult);
            } else if (cacheResp != null && cacheResult != null) {
                // Copying the id makes the update replace the existing row instead of adding one.
                cacheResult.id = cacheResp.id;
                cacheResult.lastModify = System.currentTimeMillis() / 1000;
                cacheResp = cacheResult;
                DaoSessionUtil.update(PostDetailResp.class, new AsyncOperationListener() {

                    @Override
                    public void onAsyncOperationCompleted(AsyncOperation operation) {

                    }
                }, cacheResp);
            }
        }
    }


    /**
     * 设置帖子数据
     */
    public void setData(boolean isRefresh, PostDetailResp returnResult, boolean isCache) {
        if (isRefresh) {
            // 刷新时沿用已有的一楼点赞信息
            if (dataResp != null) {
                returnResult.firstPid = dataResp.firstPid;
                returnResult.likeCount = dataResp.likeCount;
                returnResult.isLike = dataResp.isLike;
            } else if (CollectionUtil.isListMoreOne(returnResult.getPosts())) {
                // 第一楼
                PostFloorModel model = returnResult.getPosts().get(0);
                returnResult.firstPid = FormatUtil.str2Long(model.getPid());
                returnResult.likeCount = model.count;
                returnResult.isLike = model.islike;
            }
            // Refresh replaces the shown post and updates the author id and collect state from it.
            dataResp = returnResult;
            louzhuID = dataResp.getLouzhuid();
            post_detail_reply_layout.setLouzhuID(louzhuID);
            is_collect = returnResult.is_collect;
            collectTv.init(tid, 1, is_collect);
        } else {
            dataResp.getPosts().addAll(returnResult.getPosts());
        }

        for (PostFloorModel model : returnResult.getPosts()) {
            if (model.authorid == louzhuID) {
                model.setIsLouZhu(true);
            } else {
                model.setIsLouZhu(false);
            }
        }
        // Fewer than 20 floors marks the last page: 12 floors allow only pull-down, while 20
        // re-enable pull-up.
        if (returnResult.getPosts().size() < 20) {
            pull_webview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pull_webview.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Cached data goes to the page the same way as network data.
     */
    public void setCacheJson(boolean isRefresh, final String result) {
        loadData(isRefresh, result);
    }

    /**
     * Strips the literal "for (;;);" and "end;;;" wrappers so the body parses as JSON. Code 10000
     * with data "[]" is handled as no more data; other data is passed as a string straight to the
     * page. On the initial request, 11112 shows a dialog instead. Any parse error becomes local
     * code 8989 in gmFail.
     */
    public void setNetJson(boolean isRefresh, byte[] responseBody) {
        try {
            String result = new String(responseBody);
            result = result.replace("for (;;);", "");
            result = result.replace("end;;;", "");
            JSONObject json = null;
            json = new JSONObject(result);
            int returnCode = json.getInt("code");
            String returnMsg = json.getString("message");
            String returnData = json.getString("data");
            if (10000 == returnCode) {
                if ("[]".equals(returnData)) {
                    gmFail(new ResultModel(returnCode, returnMsg));
                } else {
                    loadData(isRefresh, returnData);
                }
            } else if (this.postDetailReq.isInit() && 11112 == returnCode) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("帖子无法打开");
                builder.setMessage("该帖子已被删除或者没有权限查看");
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Both the button and any other dismissal close the page, because the post
                        // cannot be shown.
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                gmFail(new ResultModel(returnCode, returnMsg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            gmFail(new ResultModel(8989, "数据解析异常"));
        }

    }

    //请求获取帖子详细信息
    public void onRequest(final boolean isRefresh, long lastModify) {

        isFinish = false;

        if (isRefresh) {
            this.postDetailReq.lastModify = lastModify;
            this.postDetailReq.resetPage();
        } else {
            this.postDetailReq.plusPage();
        }

        this.postDetailReq.httpData(this, new GMApiHandler<PostDetailResp>() {


            @Override
            public void onGMFail(ResultModel returnCode) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                setNetJson(isRefresh, responseBody);
            }

            @Override
            public void onGMSuccess(PostDetailResp returnResult) {
                setData(isRefresh, returnResult, false);
                // 刷新的是第一页, 只缓存正常的（默认）

                if (isRefresh && postDetailReq.page == 1 && !postDetailReq.lookOwenr
                        && postDetailReq.overview == 1 && postDetailReq.order == 0) {
                    updateCache(returnResult, false);
                }
            }

            @Override
            public void onNetFail(ResultModel returnCode) {
                gmFail(returnCode);
            }

        });
    }

    /**
     * Paths of images chosen for the reply, taken from the picker event.
     */
    private ArrayList<String> filePaths;

    public void onEvent(SelectedPhotoEvent event) {
        filePaths = event.selectedPaths;
        LogUtil.d("SelectedPhotoEvent %s", filePaths.size());
        showSelectedPicture(filePaths);
    }

    public void showSelectedPicture(ArrayList<String> filePaths) {
        post_detail_reply_layout.showImages(filePaths);
    }

    /**
     * After an image is removed, the reply bar recounts its images.
     */
    public void onEvent(RemovePhotoEvent event) {
        post_detail_reply_layout.updateImageCounts();
    }

    /**
     * 1 when the post is collected, otherwise 0; set from the server on refresh and from the
     * button on click.
     */
    int is_collect = 0;

    private void forbidTouch(boolean isEnable) {
        shareCIv.setEnabled(isEnable);
        collectTv.setEnabled(isEnable);
    }

    /**
     * Closes the reply input first. The sample dialog appears only while the SEE_SAMPLE preference
     * is false and the user can mark the post as cream.
     */
    public void share() {
        post_detail_reply_layout.reset(false);
        boolean see_sample = GMPrefUtils.getInstance().getBoolean("SEE_SAMPLE", false);

        AnalysisUtil.onEvent(mContext, "CLICK_POST_DETAIL_SHARE");
        // Sharing needs loaded post data; otherwise nothing is shown. The dialog is built on the
        // first share, from that post's delete and cream flags; order 1 is the page's forward order.
        if (dataResp != null) {
            if (mShareDialog == null) {
                mShareDialog = new PostShareDialog(this, dataResp.isCanDelete(), dataResp.isCanAddCream(), false, dataResp.digest, 1);
            }
            mShareDialog.setShareParam(dataResp.getShareModel());
            mShareDialog.setTid(tid);
            mShareDialog.show();
            AnalysisUtil.onEvent(mContext, "SHARE_CLICK_COUNT");

            if (!see_sample && dataResp.isCanAddCream()) {
                new PostShareSampleDialog(this).show();
            }
        }
    }

    /**
     * A new tid reuses this instance. The request, cache and shown data are reset, and a new cache
     * lookup sends the first request. The loaded template and pageKey are kept, and the next
     * refresh replaces the page content. A missing tid shows an error and closes the page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        bundle = intent.getExtras();
        if (bundle != null) {
            tid = bundle.getString("tid");
            if (tid != null) {
                postDetailReq = new PostDetailReq();
                postDetailReq.setTid(tid);
                cacheResp = null;
                dataResp = null;
                // Allows pull refresh again, since the old request's state no longer applies.
                isFinish = true;

                onLoadCache();
            } else {
                GMToastUtil.showToast(R.string.error_model_null);
                finish();
            }
        } else {
            GMToastUtil.showToast(R.string.error_model_null);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The reply bar handles back first, and the page closes only when it does not.
        if (post_detail_reply_layout.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Events carrying another page's key are ignored. The page's renderDone action closes the
     * progress dialog and ends the load cycle 200 ms later. Any other action goes to
     * PostDetailLaunchUtil with the current dataResp, which may still be null.
     */
    public void onEvent(PostDetailClickEvent event) {
        if (event.pageKey != pageKey) {
            return;
        }
        if ("renderDone".equals(event.postModel.action)) {
            // 网页初始化完成
            GMProgressDialogUtil.cancelProgressDialog();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    renderDone();
                }
            }, 200);
        } else {
            PostDetailLaunchUtil.execute(event, mContext, dataResp);
        }
    }

    /**
     * After a login, the new user's avatar is injected into the page.
     */
    public void onEvent(LoginEvent.LoginSuccess event) {
        checkLogin();
    }


    /**
     * Ends a load cycle, from the page signal or from gmFail. It unblocks pulls and stops the
     * refresh indicator. The reply bar and title buttons open only when post data exists.
     * isShowSoft opens the keyboard once, then clears itself.
     */
    public void renderDone() {
        isFinish = true;
        pull_webview.onRefreshComplete();
        pull_webview.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
        GMProgressDialogUtil.cancelProgressDialog();

        if (dataResp != null) {

            post_detail_reply_layout.setVisibility(View.VISIBLE);

            if (isShowSoft) {
                post_detail_reply_layout.showSoft();
                isShowSoft = false;
            }

            forbidTouch(true);
        }
        if (GMStrUtil.isValid(praiseAvatar)) {
            jsInterface.setPraiseAvatar(praiseAvatar);
        }
    }

    /**
     * Acts only when the user is logged in; the uid and stored avatar go to the page.
     */
    public void checkLogin() {
        if (LoginUtil.checkLoginNoJump()) {
            PetGotTalentResp item = new PetGotTalentResp();
            item.uid = "" + UserUtil.getUid();
            item.avatar = UserPreference.getInstance().getUserAvatar();
            jsInterface.setMineAvatar(item);
        }
    }

    /**
     * Raw JSON data string of users who liked the post; empty until reqLikeUsers succeeds, and
     * reapplied after each refresh and in renderDone.
     */
    String praiseAvatar = "";

    /**
     * Asks for the first six like users of this post and parses the raw body the same way as
     * setNetJson. Non-empty data is stored and pushed to the page. Every failure path ends in the
     * empty onGMFail, so failures are silent.
     */
    public void reqLikeUsers() {
        LikeUsersReq req = new LikeUsersReq();
        req.type = 1;
        req.count = 6;
        req.page = 1;
        req.tid = tid;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<PetGotTalentResp[]>() {
            @Override
            public void onGMSuccess(PetGotTalentResp[] models) {

            }

            @Override
            public void onNetFail(ResultModel returnCode) {

            }

            @Override
            public void onGMFail(ResultModel returnCode) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                try {
                    String result = new String(responseBody);
                    result = result.replace("for (;;);", "");
                    result = result.replace("end;;;", "");
                    JSONObject json = null;
                    json = new JSONObject(result);
                    int returnCode = json.getInt("code");
                    String returnMsg = json.getString("message");
                    String returnData = json.getString("data");
                    if (10000 == returnCode) {
                        if ("[]".equals(returnData)) {
                            onGMFail(new ResultModel(returnCode, returnMsg));
                        } else {
                            praiseAvatar = returnData;
                            jsInterface.setPraiseAvatar(returnData);
                        }
                    } else {
                        onGMFail(new ResultModel(returnCode, returnMsg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }
            }
        });
    }

    /**
     * A comment text wins first. Otherwise a delete removes one reply when both cid and pid are
     * set, or the whole floor when only pid is set. Anything else updates the floor's praise
     * state. These events are not checked against tid.
     */
    public void onEvent(PostFloorEvent event) {
        if (GMStrUtil.isValid(event.commentInfo)) {
            jsInterface.comment(event.pid, event.commentInfo);
        } else if (event.isDelete) {
            if (GMStrUtil.isValid(event.cid) && GMStrUtil.isValid(event.pid)) {
                jsInterface.deleteFloorReply(event.pid, event.cid);
            } else if (GMStrUtil.isValid(event.pid)) {
                jsInterface.deleteFloor(event.pid);
            }
        } else {
            jsInterface.praise(event.pid, event.isPraise);
        }
    }

    /**
     * Acts only for this post, and only once the bridge exists.
     */
    public void onEvent(DeleteDynamicEvent.PostFloor event) {
        if (tid != null && tid.equals(event.tid) && GMStrUtil.isValid(event.pid) && jsInterface != null) {
            jsInterface.deleteFloor(event.pid);
        }
    }

    public void onEvent(DeleteDynamicEvent.PostReply event) {
        if (tid != null && tid.equals(event.tid) && GMStrUtil.isValid(event.pid) && GMStrUtil.isValid(event.cid) && jsInterface != null) {
            jsInterface.deleteFloorReply(event.pid, event.cid);
        }
    }


}
