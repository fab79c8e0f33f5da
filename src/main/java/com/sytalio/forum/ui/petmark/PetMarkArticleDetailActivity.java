/*
 * Shows one article, identified by tid, inside a pull-to-refresh WebView that loads a bundled HTML
 * template and receives JSON through the PostJSInterface bridge. onRequest fetches pages of posts,
 * parses the raw response itself and passes the data string to loadData. loadData holds the data
 * back, retrying every second, until onPageFinished has set isHtmlFinish, then calls refresh or
 * append on the bridge. The page reports rendering through a PostDetailClickEvent tagged with
 * pageKey, which leads to renderDone; renderDone ends the pull animation, reveals the reply bar
 * and reapplies the cached praise avatars. EventBus events from elsewhere update floors, reply
 * images and login state, and onDestroy pushes the comment count and like state back to list
 * caches.
 */
package com.sytalio.forum.ui.petmark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.gm.hybird.base.HyBirdChromeClient;
import com.gm.hybird.base.HyBirdWebViewClient;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginUtil;
import com.gm.photo.choose.event.RemovePhotoEvent;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.entity.petmark.PetArticleFloorModel;
import com.sytalio.forum.entity.petmark.PetMarkArticleDetailReq;
import com.sytalio.forum.entity.petmark.PetMarkArticleDetailResp;
import com.sytalio.forum.entity.petmark.PetMarkLikeUserReq;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.PetMarkFloorEvent;
import com.sytalio.forum.ui.petmark.h5.PostDetailClickEvent;
import com.sytalio.forum.ui.petmark.h5.PostDetailLaunchUtil;
import com.sytalio.forum.ui.petmark.h5.PostHandler;
import com.sytalio.forum.ui.petmark.h5.PostJSInterface;
import com.sytalio.forum.ui.petmark.input.PetMarkDetailInputLayout;
import com.sytalio.forum.ui.petmark.view.PetMarkShareDialog;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.LinkLaunchUtil;
import com.sytalio.forum.utils.data.CommentUtil;
import com.sytalio.forum.utils.data.DeleteUtil;
import com.sytalio.forum.utils.data.PraiseUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Description： 宠加号文章详情页
 */
@EActivity(R.layout.pet_mark_article_detail_activity)
public class PetMarkArticleDetailActivity extends GMBaseActivity {

    /**
     * Carries tid and the current page. It is reset to the first page on refresh and advanced on
     * load-more, and onNewIntent replaces it with a fresh request.
     */
    public PetMarkArticleDetailReq postDetailReq = new PetMarkArticleDetailReq();
    PetMarkShareDialog detailArticleDialog;
    /**
     * Stays null until the first successful refresh. A refresh replaces it, load-more and new
     * replies extend its posts, and onDestroy reads it to sync counts.
     */
    public PetMarkArticleDetailResp dataResp;

    WebView wv_content;
    public HyBirdWebViewClient webviewClient;
    PostJSInterface jsInterface;

    /**
     * Set once onPageFinished runs. loadData keeps bridge calls waiting until then, so data is not
     * pushed into a page that has not finished loading.
     */
    boolean isHtmlFinish = false;

    @Extra
    public String tid;

    @ViewById PullToRefreshWebView pull_webview;
    @ViewById AbTitleBar titlebar_post_detail;

    public Bundle bundle;
    ImageView shareCIv;
    public String fid;
    /**
     * Author id taken from the first post of the latest refresh. It marks author floors and
     * decides whether the share dialog offers deletion.
     */
    public int louzhuID;
    @Extra
    public boolean isShowSoft; // 为true时, 输入面板弹起
    @ViewById
    PetMarkDetailInputLayout post_detail_reply_layout;
    @ViewById FrameLayout fl__club_post_container;

    private ArrayList<String > filePaths;  //用来保存图片地址数据
    /**
     * Holds the Handler from loadData's latest retry, so that onDestroy can drop its pending
     * callbacks.
     */
    Handler handler ;

    @Override
    public void onBackPressed() {
        // When the reply layout reports that it consumed the back press, the activity stays open.
        if (post_detail_reply_layout.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }


    public static void launch(Context mContext, String tid) {
        launch(mContext, tid, false);
    }

    public static void launch(Context mContext, String tid, boolean isShowSoft) {
        // The activity starts only when ActivityOnlyOneUtil.isOne() allows it; otherwise the call
        // does nothing.
        if (ActivityOnlyOneUtil.isOne()) {
            PetMarkArticleDetailActivity_.intent(mContext).tid(tid).isShowSoft(isShowSoft).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so every onEvent method below receives
        // events only while the activity lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops pending loadData retries, so they do not run against the destroyed WebView.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (fl__club_post_container != null) {
            fl__club_post_container.removeAllViews();
        }
        if (wv_content != null) {
            wv_content.destroy();
        }
        // 把评论的数量和点赞结果更新到列表
        if (dataResp != null && GMStrUtil.isValid(tid)) {
            if (CollectionUtil.isListMoreOne(dataResp.posts)) {
                CommentUtil.commentPetMakrArticle(FormatUtil.str2Long(tid), dataResp.posts.size());
                PraiseUtil.praisePetMarkArticle(FormatUtil.str2Long(tid),dataResp.posts.get(0).islike, dataResp.posts.get(0).count);
            }
        }
    }


    long pageKey;

    @AfterViews
    public void initView() {

        // Seconds since the epoch at view setup. PostHandler carries it, and
        // onEvent(PostDetailClickEvent) ignores events that hold any other key.
        pageKey = System.currentTimeMillis() / 1000;

        initTitleBar();

        // initWebView sends the first requests, so the bottom layout is initialised after those
        // requests are already in flight.
        initWebView();

        initBottomLayout();

    }

    public void initBottomLayout() {
        // Binds the reply box to the numeric form of tid; onNewIntent rebinds it when the article
        // changes.
        post_detail_reply_layout.initID(FormatUtil.str2Int(tid));
        post_detail_reply_layout.setOnReplyListener(new PetMarkDetailInputLayout.OnReplyListener() {
            @Override
            public void onSuccess(PetArticleFloorModel floor) {
                // 楼层刷新
                jsInterface.appendItem(floor);
                // 同步更新本地数据
                dataResp.getPosts().add(floor);
            }
        });
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        wv_content = pull_webview.getRefreshableView();

        // The same bridge object is exposed to the page as "AppForHtml" below, and every later
        // data push goes through it.
        jsInterface = new PostJSInterface(PetMarkArticleDetailActivity.this, wv_content);

        // 设置Web视图
        webviewClient = new HyBirdWebViewClient(this, wv_content) {

            @Override
            public boolean checkGMUrl(String url) {
                LogUtil.d("url %s", url);
                if (!LinkLaunchUtil.launch(PetMarkArticleDetailActivity.this, url)) {
                    WebviewActivity.launch(PetMarkArticleDetailActivity.this, "", url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once the template has loaded, loadData can deliver immediately and checkLogin
                // can push the user's avatar into the page.
                isHtmlFinish = true;
                checkLogin();
            }
        };

        postDetailReq.setTid(tid);

        // Only pull-down is allowed at first; pull-up is enabled later, depending on how many
        // posts a page returns.
        pull_webview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Any exception during setup or the first requests is only printed; the screen then stays
        // without content.
        try {
            WebSettings webSettings = wv_content.getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            wv_content.addJavascriptInterface(jsInterface, "AppForHtml");

            wv_content.setWebViewClient(webviewClient);
            WebView mWebView = wv_content;

            HyBirdChromeClient chromeClient = new HyBirdChromeClient(this);
            mWebView.setWebChromeClient(chromeClient);

            // PostHandler receives pageKey so that the events it posts can be matched to this
            // page.
            webviewClient.addHyBirdUrlHandler(new PostHandler(this,wv_content,pageKey));
            wv_content.loadUrl("file:///android_asset/detail/chongjiahao-detail.html");
            // The progress dialog stays up until a renderDone event arrives from the page or a
            // failure path calls renderDone.
            GMProgressDialogUtil.showProgressDialog(this);

            // Requests are sent before the template finishes loading; loadData's retry covers that
            // gap.
            onRequest(true);
            reqLikeUsers(); //拉取头像列表数据
        } catch (Exception e) {
            e.printStackTrace();
        }

        pull_webview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                // Pull gestures are ignored while isFinish is false, that is, while an earlier
                // request has not reached renderDone.
                if (isFinish) {
                    onRequest(true);
                    reqLikeUsers(); //拉取头像列表数据
                    // Pull-up is re-enabled after a refresh; the response handlers may narrow the
                    // mode again.
                    pull_webview.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
                if (isFinish) {
                    onRequest(false);
                }
            }
        });

    }

    public void initTitleBar() {
        // The title bar is looked up again by id before the back button is shown.
        titlebar_post_detail = (AbTitleBar) v(R.id.titlebar_post_detail);
        titlebar_post_detail.setLeftVisible();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoftKeyboardUtil.hideInputMethod(mContext, titlebar_post_detail);
    }

    public void initShare() {
        // Clearing the right layout first keeps each refresh from stacking another share button.
        titlebar_post_detail.getRightLayout().removeAllViews();

        shareCIv = new ImageView(this);
        shareCIv.setImageResource(R.drawable.meng_details_titlebar_more);
        shareCIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shareCIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built lazily once per article, with deletion offered only when the
                // current uid equals louzhuID. onNewIntent clears it so the next tap rebuilds it
                // for the new tid.
                if (detailArticleDialog == null && dataResp != null) {
                    detailArticleDialog = new PetMarkShareDialog(PetMarkArticleDetailActivity.this, tid, UserUtil.getUid() == louzhuID);
                    detailArticleDialog.setShareParam(dataResp.getShareModel());
                    detailArticleDialog.setOnDeleteListener(new PetMarkShareDialog.OnDeleteListener() {
                        @Override
                        public void onDelete() {
                            // The deletion is handed to DeleteUtil and the page closes straight
                            // away, without waiting for a result.
                            DeleteUtil.deletePetMarkArticle(dataResp.tid);
                            PetMarkArticleDetailActivity.this.finish();
                        }
                    });
                }
                detailArticleDialog.show();
            }
        });

        titlebar_post_detail.addRightView(shareCIv);

    }

    /**
     * 加载数据
     *
     * @param isRefresh true 刷新, false 加载更多
     */
    public void loadData(final boolean isRefresh, final String data) {

        // With the template ready, a refresh replaces the content and rebuilds the share button,
        // while load-more only appends posts.
        if (this.isHtmlFinish) {
            if (isRefresh) {
                jsInterface.refresh(data);
                initShare();
                //确定更新仍然保留上次的数据
                if (GMStrUtil.isValid(praiseAvatar)) {
                    jsInterface.setPraiseAvatar(praiseAvatar);
                }
            } else {
                jsInterface.appendPosts(data);
            }
        } else {
            // Not ready yet: the call is checked again after 1000 ms and rescheduled until the
            // template has loaded. For example, a page that finishes at 2.5 s gets its data at
            // about the 3 s check. Each retry stores a new Handler in the field.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isHtmlFinish) {
                        loadData(isRefresh, data);
                        return;
                    }
                    if (isRefresh) {
                        jsInterface.refresh(data);
                        initShare();
                        if (GMStrUtil.isValid(praiseAvatar)) {
                            jsInterface.setPraiseAvatar(praiseAvatar);
                        }
                    } else {
                        jsInterface.appendPosts(data);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Request gate: onRequest sets it to false and renderDone sets it back to true.
     */
    public boolean isFinish = true;

    public void onRequest(final boolean isRefresh) {
        isFinish = false;

        // A refresh starts again from the first page, and load-more moves one page on. The failure
        // handlers step the page back again.
        if (isRefresh) {
            postDetailReq.resetPage();
        } else {
            postDetailReq.plusPage();
        }

        postDetailReq.httpData(this, new GMApiHandler<PetMarkArticleDetailResp>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                super.onSuccess(statusCode, headers, responseBytes);
                try {
                    // The body is decoded with the platform charset and the two wrapper strings
                    // are removed before JSON parsing. A missing code, message or data key throws
                    // and ends in the parse-failure branch.
                    String result = new String(responseBytes);
                    result = result.replace("for (;;);", "").replace("end;;;", "");
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.getInt("code");
                    String desc = jsonObject.getString("message");
                    String data = jsonObject.getString("data");
                    // 一切正常!
                    if (10000 == resultCode) {
                        // A success code with an empty array counts as a failure, which onGMFail
                        // treats as no more data.
                        if ("[]".equals(data)) {
                            onGMFail(new ResultModel(resultCode, desc));
                        } else {
                            loadData(isRefresh, data);
                        }
                    } else if (postDetailReq.isInit() && (resultCode == 11112 || resultCode == 20229)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("内容无法打开");
                        builder.setMessage("该内容已被删除或者没有权限查看");
                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                        builder.create().show();
                    } else {
                        onGMFail(new ResultModel(resultCode, desc));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors are reported as a failure with code 8989, so the page step-back
                    // and renderDone still run.
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }
            }

            @Override
            public void onGMSuccess(PetMarkArticleDetailResp resp) {
                if (isRefresh) {
                    // A refresh replaces all stored data, and the author id is read from the first
                    // post's authorid.
                    dataResp = resp;
                    //楼主的id
                    louzhuID = FormatUtil.str2Int(dataResp.getPosts().get(0).authorid);
                    post_detail_reply_layout.setLouzhuid(louzhuID);
                } else {
                    // Load-more adds only the new page to the stored posts.
                    dataResp.getPosts().addAll(resp.getPosts());

                }

                //标识楼主
                for (PetArticleFloorModel petArticleFloorModel : resp.getPosts()) {
                    if (petArticleFloorModel.authorid.equals(louzhuID + "")) {
                        petArticleFloorModel.setIsLouZhu(true);
                    } else {
                        petArticleFloorModel.setIsLouZhu(false);
                    }
                }

                // A page with fewer than 20 posts is treated as the last one. For example, 7 posts
                // allow only pull-down, while 20 posts keep pull-up available.
                if (resp.getPosts().size() < 20) {
                    pull_webview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pull_webview.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // For these codes the message becomes the no-more-data text and pull-up is turned
                // off, without calling super. Other codes go to super and leave both directions
                // open so the user can retry.
                if (resultModel.code == 11112 || resultModel.code == 10000) {
                    resultModel.message = ResUtil.getString(R.string.no_more_data);
                    pull_webview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    super.onGMFail(resultModel);
                    pull_webview.setMode(PullToRefreshBase.Mode.BOTH);
                }

                // Undoes the page step from onRequest, never going below 1. For example, a failed
                // page 3 returns to 2, and page 1 stays at 1.
                postDetailReq.page = Math.max(postDetailReq.page - 1, 1);

                renderDone();

            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // Network failures step the page back the same way and still call renderDone, so
                // pull gestures become usable again.
                postDetailReq.page = Math.max(postDetailReq.page - 1, 1);
                super.onNetFail(resultModel);
                renderDone();
            }
        });
    }

    public void onLoadFinish() {

    }

    public void onEvent(SelectedPhotoEvent event) {
        /**
         * 因为需要将根据不同的操作来显示相应数量的图片，使用ArrayList来保存监听到的数据
         */
        filePaths = event.selectedPaths;
        LogUtil.d("SelectedPhotoEvent %s", filePaths.size());
        // The selected paths replace any earlier list and are shown in the reply layout.
        showSelectedPicture(filePaths);
    }

    /**
     * 缩略图展示
     *
     * @param list
     */
    public void showSelectedPicture(ArrayList<String> list) {
        post_detail_reply_layout.showImages(list);
    }

    public void onEvent(RemovePhotoEvent event) {
        // The reply layout recounts its images after one of them is removed.
        post_detail_reply_layout.updateImageCounts();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused with a new intent, request state, the share dialog and the
        // cached avatars are reset before reloading. pageKey is kept, so render events from the
        // same page still match.
        setIntent(intent);
        bundle = intent.getExtras();
        if (bundle != null) {
            tid = bundle.getString("tid");
            if (tid != null) {
                postDetailReq = new PetMarkArticleDetailReq();
                postDetailReq.setTid(tid);
                // Forced to true so pull gestures work even if a request for the previous article
                // never finished.
                isFinish = true;
                post_detail_reply_layout.initID(FormatUtil.str2Int(tid));
                detailArticleDialog = null;
                // Cleared so that the previous article's avatars are not reapplied during the new
                // render.
                praiseAvatar = "";
                onRequest(true);
                reqLikeUsers();
            } else {
                // A missing tid or missing extras closes the page after a toast.
                GMToastUtil.showToast(R.string.error_model_null);
                finish();
            }
        } else {
            GMToastUtil.showToast(R.string.error_model_null);
            finish();
        }
    }

    /**
     * 绘制完成
     *
     * @param event
     */
    public void onEvent(PostDetailClickEvent event) {
        // Events carrying another page's key belong to a different detail page and are ignored.
        if (event.pageKey != pageKey) {
            return;
        }

        // After the render action the progress dialog closes and renderDone runs 200 ms later.
        // Every other action goes to PostDetailLaunchUtil with the current dataResp, which can
        // still be null.
        if ("renderDone".equals(event.postModel.action)) {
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

    public void onEvent(LoginEvent.LoginSuccess event) {
        // Logging in after the page has loaded pushes the new avatar into the page without
        // reloading it.
        checkLogin();
    }

    public void renderDone() {
        // Reopens the request gate and ends the pull animation. Every success and failure path of
        // onRequest leads here.
        isFinish = true;
        pull_webview.onRefreshComplete();
        pull_webview.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
        GMProgressDialogUtil.cancelProgressDialog();
        // The reply bar appears only once data exists. The keyboard is requested once, because
        // isShowSoft is cleared after its first use.
        if (dataResp != null) {
            post_detail_reply_layout.setVisibility(View.VISIBLE);
            if (isShowSoft) {
                post_detail_reply_layout.showSoft();
                isShowSoft = false;
            }
            forbidTouch(true);
        }
        //确定更新仍然保留上次的数据
        if (GMStrUtil.isValid(praiseAvatar)) {
            jsInterface.setPraiseAvatar(praiseAvatar);
        }

    }

    private void forbidTouch(boolean enable) {
    }

    public void checkLogin() {
        // Acts only when the user is logged in, without redirecting to login, and passes the uid
        // and stored avatar to the page.
        if (LoginUtil.checkLoginNoJump()) {
            PetGotTalentResp resp = new PetGotTalentResp();
            resp.uid = "" + UserUtil.getUid();
            resp.avatar = UserPreference.getInstance().getUserAvatar();
            jsInterface.setMineAvatar(resp);
        }
    }

    /**
     * Last non-empty avatar data from reqLikeUsers; an empty value means none. It is reapplied
     * after each refresh and render, so a redraw keeps the avatars.
     */
    String praiseAvatar = "";

    //上面的头像赞列表
    public void reqLikeUsers() {
        // Asks for the first page of up to 6 likers, using tid both as infoid and as object_id.
        PetMarkLikeUserReq req = new PetMarkLikeUserReq();
        req.infoid = tid;
        req.object_id = tid;
        req.info_type = 1;
        req.page = 1;
        req.count = 6;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<PetGotTalentResp[]>() {
            @Override
            public void onGMSuccess(PetGotTalentResp[] resps) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                // Parsed the same way as in onRequest. A success stores the data and pushes it to
                // the page at once. Every failure reaches the empty onGMFail, so the previous
                // avatars stay.
                super.onSuccess(statusCode, headers, responseBytes);
                try {
                    String result = new String(responseBytes);
                    result = result.replace("for (;;);", "").replace("end;;;", "");
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.getInt("code");
                    String desc = jsonObject.getString("message");
                    String data = jsonObject.getString("data");
                    // 一切正常!
                    if (10000 == resultCode) {
                        if ("[]".equals(data)) {
                            onGMFail(new ResultModel(resultCode, desc));
                        } else {
                            praiseAvatar = data;
                            jsInterface.setPraiseAvatar(data);
                        }
                    } else {
                        onGMFail(new ResultModel(resultCode, desc));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {

            }

            @Override
            public void onNetFail(ResultModel resultModel) {

            }
        });
    }

    /**
     * 刷新楼层, 回复/点赞
     *
     * @param event
     */
    public void onEvent(PetMarkFloorEvent event) {
        // A non-empty comment text adds a reply to the floor; otherwise the event updates the
        // floor's praise state.
        if (GMStrUtil.isValid(event.commentInfo)) {
            jsInterface.comment(event.pid, event.commentInfo);
        } else {
            jsInterface.praise(event.pid, event.isPraise);
        }
    }

    /**
     * 删除评论楼
     *
     * @param event
     */
    public void onEvent(DeleteDynamicEvent.PetMarkArticleFloor event) {
        // Only events for the article currently shown are applied; a null tid ignores all of them.
        if (tid == null || !tid.equals(event.tid)) {
            return;
        }

        if (!GMStrUtil.isValid(event.pid)) {
            return;
        }

        // Without the bridge there is no page to update, so the event is dropped.
        if (jsInterface == null) {
            return;
        }
        jsInterface.deleteFloor(event.pid);

    }

    /**
     * 删除楼中楼
     *
     * @param event
     */
    public void onEvent(DeleteDynamicEvent.PetMarkArticleReply event) {

        // Same tid check as for floor deletion. A reply also needs a valid pid and cid before the
        // page can remove it.
        if (tid == null || !tid.equals(event.tid)) {
            return;
        }

        if (!GMStrUtil.isValid(event.pid)) {
            return;
        }

        if (!GMStrUtil.isValid(event.cid)) {
            return;
        }

        if (jsInterface == null) {
            return;
        }

        jsInterface.deleteFloorReply(event.pid, event.cid);
    }
}
