/*
 * Shows one floor of a forum post and its replies in a pull-to-refresh WebView. A bundled HTML
 * page draws the content and is driven through a JavaScript bridge, and a bottom input bar lets
 * the user add replies. Paged requests keyed by tid and pid pass raw JSON to the page: page 1
 * replaces its content and later pages append comment arrays. The parsed model in dataResp holds
 * the comments that reply targets are looked up in. The page reports back through EventBus click
 * events, and sent replies are added locally, pushed to the page and posted as an event; login,
 * deletion and new-intent events update or close the screen.
 */
package com.sytalio.forum.ui.petmark;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.FormatUtil;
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
import com.gm.login.ui.bind.BindPhoneActivity;
import com.gm.login.utils.LoginUtil;
import com.gm.rich.view.input.OnSendListener;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.CommentModel;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.entity.petmark.PetMarkArticleCommentReq;
import com.sytalio.forum.entity.petmark.PetMarkArticleCommentResp;
import com.sytalio.forum.entity.petmark.PetMarkArticleFloorModel;
import com.sytalio.forum.entity.petmark.PetMarkArticleFloorReq;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.PetMarkFloorEvent;
import com.sytalio.forum.ui.petmark.h5.PostFloorClickEvent;
import com.sytalio.forum.ui.petmark.h5.PostFloorEventModel;
import com.sytalio.forum.ui.petmark.h5.PostFloorHandler;
import com.sytalio.forum.ui.petmark.h5.PostFloorJSInterface;
import com.sytalio.forum.ui.petmark.h5.PostFloorLaunchUtil;
import com.sytalio.forum.ui.tab_club.view.input.PostFloorReplyLayout;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ActivityStatusUtil;
import com.sytalio.forum.utils.CheckBindPhoneUtil;
import com.sytalio.forum.utils.LinkLaunchUtil;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子楼层详情
 */
@EActivity(R.layout.pet_mark_article_floor_activity)
public class PetMarkArticleFloorActivity extends GMBaseActivity {
    /**
     * Post id sent as object_id. It is replaced from the response on page 1 and compared with
     * delete events.
     */
    @Extra
    public String tid;
    @Extra
    String originaltId = "";
    @Extra
    boolean isShowOriginal = false;
    /**
     * When true, the keyboard opens after the first render that shows the reply bar; showSoft then
     * clears it so later renders do not reopen it.
     */
    @Extra
    boolean isShowSoft = false;
    /**
     * Floor id sent with every page request, used as reply_id for new replies, and required to
     * match reply-delete events.
     */
    @Extra
    String pid = "";
    @ViewById
    PullToRefreshWebView pull_webview;
    @ViewById
    FrameLayout fl__club_post_container;
    @ViewById
    AbTitleBar titlebar_post_comment;
    @ViewById
    PostFloorReplyLayout postFloorBottomReplyLayout;

    /**
     * The WebView inside pull_webview; it loads the bundled floor page and is destroyed in
     * onDestroy.
     */
    WebView wv_content;

    /**
     * Bridge exposed to the page as "AppForHtml", and used from Java to reload, append or delete
     * comments in the page.
     */
    PostFloorJSInterface jsInterface;
    public HyBirdWebViewClient webviewClient;

    /**
     * Holds object_id, pid and the current page number; request() moves the page forward and the
     * failure handlers move it back.
     */
    PetMarkArticleFloorReq postFloorDetailReq;

    /**
     * Parsed result: page 1 replaces it, while later pages and sent replies add to its comment
     * list. Reply rows from the page index into that list, and isValid refuses to send while it is
     * null.
     */
    PetMarkArticleFloorModel dataResp;

    Handler handler;
    /**
     * Set by onPageFinished or renderDone; until then loadData delays its bridge calls.
     */
    boolean isHtmlFinish = false;
    /**
     * False while a page request is in flight; pull gestures are ignored until renderDone sets it
     * back, so two requests never move the page counter at the same time.
     */
    public boolean isFinish = true;

    public static void launch(Context context, String pid, String tid) {
        PetMarkArticleFloorActivity_.intent(context).pid(pid).tid(tid).start();
    }

    @AfterViews
    public void initView() {
        // Created first so that the ids set below and the pull listeners registered in initWebView
        // have a request object to work on.
        postFloorDetailReq = new PetMarkArticleFloorReq();
        initTitle();
        initEditView();
        initWebView();

        postFloorDetailReq.object_id = tid;
        postFloorDetailReq.pid = pid;
        // Loads page 1. The progress dialog shown next is closed when the page reports
        // "renderDone" or when a failure handler calls renderDone.
        request(true);
        GMProgressDialogUtil.showProgressDialog(mContext);
        // Starts the input bar as a plain comment on the floor, with no reply target.
        resetComment();
    }

    /**
     * isRefresh true resets paging to page 1 and replaces the page content; false advances one
     * page and appends. Example: from page 2, request(false) asks for page 3, and if that fails
     * the counter returns to 2, so the next pull-up retries page 3.
     */
    public void request(final boolean isRefresh) {
        isFinish = false;
        if (isRefresh) {
            postFloorDetailReq.resetPage();
        } else {
            postFloorDetailReq.plusPage();
        }
        postFloorDetailReq.httpData(mContext, new GMApiHandler<PetMarkArticleFloorModel>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                try {
                    // Strips the "for (;;);" and "end;;;" wrappers before JSON parsing. The raw
                    // "data" string, not the parsed model, is what gets forwarded to the page.
                    String result = new String(responseBody).replace("for (;;);", "").replace("end;;;", "");
                    JSONObject originalInfo = new JSONObject(result);
                    originalInfo.getInt("code");
                    String message = originalInfo.getString("message");
                    String data = originalInfo.getString("data");
                    // 数据为空时，报错
                    if (1 == postFloorDetailReq.page && ("[]".equals(data) || "{}".equals(data))) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("详情无法打开");
                        builder.setMessage("该楼层已被删除或者没有权限查看");
                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                            }
                        });
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                        VdsAgent.showDialog((Dialog) dialog);
                    } else {

                        // 第一页就覆盖
                        if (1 == postFloorDetailReq.page) {
                            loadData(true, data);
                        } else {
                            // Later pages forward only the "comment" array. An empty array is
                            // reported as code 11112, which onGMFail turns into the "no more data"
                            // message.
                            JSONObject itemInfo = new JSONObject(data);
                            JSONArray arr = itemInfo.getJSONArray("comment");
                            if (arr.length() > 0) {
                                String newData = arr.toString();
                                loadData(false, newData);
                            } else {
                                onGMFail(new ResultModel(11112, message));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse error, including a missing key, goes through onGMFail with code
                    // 8989, so the page counter is rolled back and the refresh spinner stops.
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }
            }

            @Override
            public void onGMSuccess(PetMarkArticleFloorModel resp) {

                // Page 1 replaces the model and takes tid from it, so later replies and
                // delete-event checks use the id returned by the server.
                if (postFloorDetailReq.page == 1) {
                    dataResp = resp;
                    tid = "" + dataResp.tid;
                } else {
                    dataResp.addComments(resp.getComment());
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                // For codes 11112 and 10000, the message is replaced with the "no more data" text
                // and pull-up is turned off by allowing only pull-from-start. Other failures keep
                // both directions so the user can retry.
                if (result.code == 11112 || result.code == 10000) {
                    result.message = ResUtil.getString(R.string.no_more_data);
                    pull_webview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    super.onGMFail(result);
                    pull_webview.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Undoes the increment made in request(); Math.max keeps a failed page 1 at 1
                // instead of 0.
                postFloorDetailReq.page = Math.max(postFloorDetailReq.page - 1, 1);
                renderDone(false);
            }

            @Override
            public void onNetFail(ResultModel result) {
                // Same page rollback as onGMFail, applied to network failures.
                postFloorDetailReq.page = Math.max(postFloorDetailReq.page - 1, 1);
                super.onNetFail(result);
                renderDone(false);
            }
        });
    }

    /**
     * One-shot: the keyboard opens only on the first call made while isShowSoft is set.
     */
    public void showSoft() {
        if (isShowSoft) {
            postFloorBottomReplyLayout.showSoft();
            isShowSoft = false;
        }
    }

    // 调用h5
    public void loadData(final boolean isRefresh, final String data) {
        // If the page has not loaded yet, the same bridge calls are posted to run once after 1000
        // ms. A refresh also passes the current user's uid to the page.
        if (isHtmlFinish) {
            if (isRefresh) {
                jsInterface.reloadPostFloor(data);
                jsInterface.setMyUid(UserUtil.getUid() + "");
            } else {
                jsInterface.appendFloorComments(data);
            }
        } else {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        jsInterface.reloadPostFloor(data);
                        jsInterface.setMyUid(UserUtil.getUid() + "");
                    } else {
                        jsInterface.appendFloorComments(data);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Ends a load cycle: it allows pull gestures again, marks the page ready for direct bridge
     * calls, stops the spinner, stamps the update time and closes the progress dialog. Only the
     * page's own "renderDone" passes true, which shows the reply bar and may open the keyboard;
     * failures pass false and leave the bar unchanged.
     */
    public void renderDone(boolean isAddListener) {
        isFinish = true;
        isHtmlFinish = true;
        pull_webview.onRefreshComplete();
        pull_webview.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
        GMProgressDialogUtil.cancelProgressDialog();
        if (isAddListener) {
            postFloorBottomReplyLayout.setVisibility(View.VISIBLE);
            showSoft();
        }
    }

    public void initTitle() {
        titlebar_post_comment.setTitleText(getString(R.string.floor_detail));
        titlebar_post_comment.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
    }

    public void initEditView() {
        postFloorBottomReplyLayout.setSendEditClickListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Sends only on the Enter key release, so one press sends once. The release is
                // consumed even when validation fails; the key press returns false.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (isValid()) {
                        sendData();
                    }
                    return true;
                }
                return false;
            }
        }, EditorInfo.IME_ACTION_SEND);

        // 发送按钮的监听事件
        postFloorBottomReplyLayout.setOnSendListener(new OnSendListener() {

            @Override
            public void onSend() {
                if (isValid()) {
                    sendData();
                }
            }
        });

    }

    /**
     * Shared request for comments and replies. replyEvent fills the reply target, isValid fills
     * the content and ids, and resetComment clears them after a successful send.
     */
    private PetMarkArticleCommentReq mRequestParam = new PetMarkArticleCommentReq();

    private void sendData() {
        // isValid has already copied the text into mRequestParam, so the bar can be reset before
        // the request completes.
        GMProgressDialogUtil.showProgressDialog(this);
        postFloorBottomReplyLayout.reset(false);
        GMApiHandler<PetMarkArticleCommentResp> gmApiHandler = new GMApiHandler<PetMarkArticleCommentResp>() {
            @Override
            public void onGMSuccess(PetMarkArticleCommentResp resp) {
                // Order matters here: refreshCommentData reads the content and reply target from
                // mRequestParam, and resetComment clears them afterwards.
                AnalysisUtil.onEvent(mContext, "COMMENT_CLICK_COUNT", ResUtil.getString(R.string.umeng_type_post));
                PublishToast.showReplyAwardToast(GlobalContext.getContext(), resp.award, resp.integral);
                refreshCommentData(resp.comment_id);
                resetComment();
            }
        };
        GMNetRequest.getInstance().post(this, mRequestParam, new GMApiHandler<PetMarkArticleCommentResp>() {
            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                // On code 25901, while the activity is still running, the phone-binding check
                // starts. After a successful bind, the same mRequestParam is sent again through
                // sendData.
                if (result.code == 25901
                        && ActivityStatusUtil.isRunning(mContext)) {
                    CheckBindPhoneUtil.checkBind((Activity) mContext, new BindPhoneActivity.OnAuthListener() {
                        @Override
                        public void onSuccess() {
                            sendData();
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);

            }

            @Override
            public void onGMSuccess(PetMarkArticleCommentResp resp) {
                // Passes success to gmApiHandler above, which holds the follow-up steps.
                gmApiHandler.onGMSuccess(resp);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog opened at the start of sendData.
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    public void initWebView() {
        // Pull-up stays off until a pull-down refresh switches the mode to BOTH.
        pull_webview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        wv_content = pull_webview.getRefreshableView();

        // webview-js交互
        jsInterface = new PostFloorJSInterface(PetMarkArticleFloorActivity.this, wv_content);

        webviewClient = new HyBirdWebViewClient(PetMarkArticleFloorActivity.this, wv_content) {

            @Override
            public boolean checkGMUrl(String url) {
                // Every link the page opens is routed here. LinkLaunchUtil gets it first,
                // WebviewActivity opens it otherwise, and the method returns true for all URLs.
                if (!LinkLaunchUtil.launch(PetMarkArticleFloorActivity.this, url)) {
                    WebviewActivity.launch(PetMarkArticleFloorActivity.this, "", url);
                }

                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // From now on loadData calls the bridge directly instead of delaying.
                isHtmlFinish = true;
                checkLogin();
            }
        };

        WebSettings webSettings = wv_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        wv_content.addJavascriptInterface(jsInterface, "AppForHtml");
        wv_content.setWebViewClient(webviewClient);
        HyBirdChromeClient webChromeClient = new HyBirdChromeClient(this);
        wv_content.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient(wv_content,webChromeClient);
        webviewClient.addHyBirdUrlHandler(new PostFloorHandler(this, wv_content));
        wv_content.loadUrl("file:///android_asset/detail/chongjiahao-floor-detail.html");
        VdsAgent.loadUrl((View) wv_content,"file:///android_asset/detail/chongjiahao-floor-detail.html");
        pull_webview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                // Ignored while a request is running. A refresh also enables pull-up so the next
                // pages can be loaded.
                if (isFinish) {
                    request(true);
                    pull_webview.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
                if (isFinish) {
                    request(false);
                }
            }
        });
    }

    public void checkLogin() {

        if (LoginUtil.checkLoginNoJump()) {
            PetGotTalentResp user = new PetGotTalentResp();
            user.uid = UserUtil.getUid() + "";
            user.avatar = UserUtil.getAvatar();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy; the onEvent methods below receive login, page
        // click and delete events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the container and destroys the WebView after unregistering from EventBus.
        if (fl__club_post_container != null) {
            fl__club_post_container.removeAllViews();
        }
        if (null != wv_content) {
            wv_content.destroy();
        }
    }

    public void onEvent(LoginEvent.LoginSuccess event) {
        // Sends the newly logged-in uid to the page.
        jsInterface.setMyUid(UserUtil.getUid() + "");
    }

    public void onEvent(PostFloorClickEvent event) {
        PostFloorEventModel model = event.model;
        if (model == null) {
            return;
        }

        String action = model.action;

        // The page signals it has drawn the data. After 500 ms, renderDone(true) shows the reply
        // bar and may open the keyboard.
        if ("renderDone".equals(action)) {
            GMProgressDialogUtil.cancelProgressDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    renderDone(true);
                }
            }, 500);
        } else if ("clickReplyComment".equals(action)) {
            // model.row is an index into dataResp's comment list, so the page and the model must
            // list comments in the same order.
            replyEvent(model.row);
        } else {
            // Other actions go to PostFloorLaunchUtil with the model and the numeric tid.
            PostFloorLaunchUtil.execute(event, mContext, dataResp, FormatUtil.str2Int(tid));
        }
    }

    public void replyEvent(int position) {
        // position must be a valid index into the loaded comments. The chosen comment's id, uid
        // and author become the reply target, and the hint names that author.
        CommentModel model = dataResp.getComment().get(position);
        mRequestParam.comment_id = model.getId();
        mRequestParam.reply_comment_userid = model.uid;
        mRequestParam.reply_comment_user = model.author;
        mRequestParam.reply_comment_user = model.author;
        postFloorBottomReplyLayout.reset(true);
        postFloorBottomReplyLayout.setTextHint(String.format(getString(R.string.reply_somebody), model.getAuthor()));
    }

    private void resetComment() {
        // Setting comment_id to 0 clears any reply target left by replyEvent, and the hint returns
        // to the plain comment text.
        mRequestParam.comment_id = 0;
        mRequestParam.content = "";
        postFloorBottomReplyLayout.setTextHint(getString(R.string.comment));
        postFloorBottomReplyLayout.reset(true);
    }

    private boolean isValid() {
        if (!LoginUtil.checkLogin(mContext)) {
            return false;
        }
        // A reply needs the loaded model, because refreshCommentData adds the sent comment to it.
        if (dataResp == null) {
            GMToastUtil.showToast(getString(R.string.no_get_data));
            return false;
        }

        mRequestParam.content = postFloorBottomReplyLayout.getEditContent();
        if (GMStrUtil.isEmpty(mRequestParam.content)) {
            GMToastUtil.showToast(getString(R.string.please_write_content));
            return false;
        }

        // Parses tid and pid to ints at send time, so any update of tid from page 1 or a new
        // intent is included.
        mRequestParam.object_id = FormatUtil.str2Int(tid);
        mRequestParam.reply_id = FormatUtil.str2Int(pid);
        return true;
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the screen goes to the background.
        SoftKeyboardUtil.hideInputMethod(this, titlebar_post_comment);
        super.onPause();
    }

    /**
     * Shows a sent comment without reloading. It builds a CommentModel from the stored uid and
     * nickname ("我" when there is none), the sent content and reply target, and the time in
     * seconds; for example, 12345678 ms gives "12345".
     */
    private void refreshCommentData(int commentId) {
        CommentModel commentModel = new CommentModel();
        commentModel.id = commentId;
        commentModel.uid = Integer.valueOf(UserPreference.getInstance().getUserUid());
        if (GMStrUtil.isValid(UserPreference.getInstance().getNickName())) {
            commentModel.author = UserPreference.getInstance().getNickName();
        } else {
            commentModel.author = "我";
        }
        commentModel.content = mRequestParam.content;

        commentModel.dateline = System.currentTimeMillis() / 1000 + "";
        commentModel.reply_comment_id = mRequestParam.comment_id;
        commentModel.reply_comment_user = mRequestParam.reply_comment_user;
        commentModel.reply_comment_userid = mRequestParam.reply_comment_userid;

        dataResp.addComments(commentModel);

        try {
            JSONObject json = new JSONObject();
            json.put("id", commentModel.id);
            json.put("uid", commentModel.uid);
            json.put("author", commentModel.author);
            json.put("content", commentModel.content);
            json.put("dateline", commentModel.dateline);
            json.put("reply_comment_id", commentModel.reply_comment_id);
            json.put("reply_comment_user", commentModel.reply_comment_user);
            json.put("reply_comment_id", commentModel.reply_comment_id);
            json.put("reply_comment_userid", commentModel.reply_comment_userid);

            // Wrapped in a one-element array because appendFloorComments takes the same array
            // format that later pages send from their "comment" data.
            jsInterface.appendFloorComments("[" + json.toString() + "]");

            PetMarkFloorEvent event = new PetMarkFloorEvent();
            event.pid = pid;
            event.commentInfo = json.toString();
            // Posts the new comment's JSON with this floor's pid so other screens can update.
            EventBus.getDefault().post(event);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this,intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the new extras.
        setIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            pid = extras.getString("pid");
            originaltId = extras.getString("originaltId");
            // pid and originaltId must both be present, otherwise the screen shows a toast and
            // finishes. A missing tid keeps the current one.
            if (pid != null && originaltId != null) {
                // A fresh request object restarts paging at page 1. Here object_id is set to tid.
                postFloorDetailReq = new PetMarkArticleFloorReq();
                String newTid = extras.getString("tid");
                if (newTid != null) {
                    tid = newTid;
                }
                // 更新添加最新的
                postFloorDetailReq.object_id = tid;
                postFloorDetailReq.pid = pid;

                isFinish = true;
                request(true);
            } else {
                GMToastUtil.showToast(R.string.error_model_null);
                finish();
            }
        } else {
            GMToastUtil.showToast(R.string.error_model_null);
            finish();
        }
    }

    public void onEvent(DeleteDynamicEvent.PetMarkArticleFloor event) {
        // Closes the screen when a floor of this post is deleted. The event's pid only has to be
        // non-empty; it is not compared with this floor's pid.
        if (tid == null || !tid.equals(event.tid) || !GMStrUtil.isValid(event.pid)) {
            return;
        }

        finish();
    }

    /**
     * Removes a reply from the page only when both tid and pid match this floor and the event
     * carries a non-empty comment id.
     */
    public void onEvent(DeleteDynamicEvent.PetMarkArticleReply event) {
        if (tid == null
                || !tid.equals(event.tid)
                || !GMStrUtil.isValid(event.pid)
                || !pid.equals(event.pid)
                || !GMStrUtil.isValid(event.cid)) {
            return;
        }

        // The bridge does not exist until initWebView has run.
        if (jsInterface == null) {
            return;
        }

        jsInterface.deleteFloorReply(event.pid, event.cid);
    }
}
