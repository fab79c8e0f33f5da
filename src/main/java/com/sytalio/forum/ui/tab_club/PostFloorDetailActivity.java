/*
 * Shows one floor of a forum thread with its comments and lets a logged-in user comment on it or
 * reply to a comment. A local HTML page in a WebView draws the content. The activity fetches
 * page-sized data with PostFloorDetailReq, strips and parses the raw JSON, and pushes it into the
 * page through PostFloorJSInterface. Clicks in the page come back as EventBus events and are
 * routed by action. A reply is drafted in mRequestParam, validated, posted, then added both to
 * dataResp and to the page. The flags isFinish and isHtmlFinish, the request's page counter and
 * dataResp are shared by the load, render and reply paths.
 */
package com.sytalio.forum.ui.tab_club;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.FormatUtil;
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
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.utils.WebViewLifeCycleUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.event.LoginEvent;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.gm.login.ui.login.LoginActivity;
import com.gm.login.utils.LoginUtil;
import com.gm.rich.view.input.OnSendListener;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.CommentModel;
import com.sytalio.forum.entity.club.PostCommentReq;
import com.sytalio.forum.entity.club.PostCommentResp;
import com.sytalio.forum.entity.club.PostFloorDetailReq;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.EmojiEvent;
import com.sytalio.forum.event.PostFloorEvent;
import com.sytalio.forum.ui.dkplayer.activity.list.tiktok.TikTokActivity;
import com.sytalio.forum.ui.tab_club.gm_input.FineInput;
import com.sytalio.forum.ui.tab_club.h5post.PostFloorClickEvent;
import com.sytalio.forum.ui.tab_club.h5post.PostFloorEventModel;
import com.sytalio.forum.ui.tab_club.h5post.PostFloorHandler;
import com.sytalio.forum.ui.tab_club.h5post.PostFloorJSInterface;
import com.sytalio.forum.ui.tab_club.h5post.PostFloorLaunchUtil;
import com.sytalio.forum.ui.tab_club.view.input.PostFloorReplyLayout;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ActivityStatusUtil;
import com.sytalio.forum.utils.CheckBindPhoneUtil;
import com.sytalio.forum.utils.LinkLaunchUtil;
import com.sytalio.forum.views.PublishToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONObject;

// 楼层详情页
@EActivity(R.layout.activity_post_floor)
public class PostFloorDetailActivity extends GMBaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Thread id for the request. It is replaced by the server's tid after a page-one success. It
     * is also matched against deletion events and used by the title's original-post button.
     */
    @Extra
    String originaltId = "";

    /**
     * When true, initTitle adds the button that opens the original thread. Only launchOrigin sets
     * it to true.
     */
    @Extra
    boolean isShowOriginal = false;

    /**
     * Read only by showSoft, which clears it the first time so it acts at most once.
     */
    @Extra
    boolean isShowSoft = false;

    /**
     * Floor id. It is sent with every detail request, attached to PostFloorEvent, and compared
     * with reply-deletion events.
     */
    @Extra
    String pid = "";

    @ViewById
    PostFloorReplyLayout postFloorBottomReplyLayout;

    @ViewById
    PullToRefreshWebView pull_webview;

    /**
     * Inner WebView taken from pull_webview in initWebView. It loads the bundled page and is
     * destroyed in onDestroy.
     */
    WebView wv_content;

    @ViewById
    FrameLayout fl__club_post_container;
    @ViewById
    AbTitleBar titlebar_post_comment;

    @ViewById
    LinearLayout ll_bottom_fake_box;

    @ViewById
    LinearLayout ll_fake_post;

    /**
     * Model from the first page. Later pages and locally sent comments are appended to its comment
     * list, so replyEvent's row index points into that combined list. It is null until the first
     * success, and isValid and the title button check for that.
     */
    PostFloorModel dataResp;


    /**
     * Two-way bridge: the page sees it as "AppForHtml", and Java calls it to reload, append, set
     * the uid or delete replies in the page.
     */
    PostFloorJSInterface jsInterface;

    public HyBirdWebViewClient webviewClient;

    /**
     * Set by onPageFinished or renderDone. loadData pushes directly once it is true and otherwise
     * waits one second.
     */
    boolean isHtmlFinish = false;
    /**
     * False while a detail request is in flight and true again only in renderDone. Both pull
     * gestures are ignored while it is false.
     */
    public boolean isFinish = true;

    PostFloorDetailReq postFloorDetailReq;

    /**
     * Draft for the next comment. replyEvent fills the reply target, resetComment clears it, and
     * isValid fills pid, tid, username and content just before sending.
     */
    private PostCommentReq mRequestParam = new PostCommentReq();

    /**
     * String.valueOf of a long is never empty, so only an empty pid stops this launch. The new
     * screen hides the original-post button.
     */
    public static void launch(Context context, String pid, long originaltId) {
        String id = String.valueOf(originaltId);
        if (StringUtils.isEmpty(pid)) {
            return;
        }
        if (StringUtils.isEmpty(id)) {
            return;
        }

        PostFloorDetailActivity_.intent(context).pid(pid).originaltId(id).isShowOriginal(false).start();
    }

    /**
     * Same as the launcher above, but also passes showSoftInput into isShowSoft.
     */
    public static void launch(Context context, String pid, long tid, boolean showSoftInput) {
        String id = String.valueOf(tid);
        if (StringUtils.isEmpty(pid)) {
            return;
        }
        if (StringUtils.isEmpty(id)) {
            return;
        }
        PostFloorDetailActivity_.intent(context).pid(pid).originaltId(id).isShowOriginal(false).isShowSoft(showSoftInput).start();
    }

    /**
     * Only entry that sets isShowOriginal, so only screens opened here get the "查看原帖" title
     * button.
     */
    public static void launchOrigin(Context context, String pid, String originaltId) {
        if (StringUtils.isEmpty(pid)) {
            return;
        }
        if (StringUtils.isEmpty(originaltId)) {
            return;
        }
        PostFloorDetailActivity_.intent(context).pid(pid).originaltId(originaltId).isShowOriginal(true).start();
    }

    @AfterViews
    public void initView() {
        // Created before the init calls and filled with tid and pid afterwards. initWebView must
        // run before request because loadData calls jsInterface.
        postFloorDetailReq = new PostFloorDetailReq();
        initTitle();
        initEditView();
        initWebView();

        postFloorDetailReq.tid = originaltId;
        postFloorDetailReq.pid = pid;
        request(true);
        // Starts in plain-comment mode, with no reply target and the generic hint.
        resetComment();
        ll_fake_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fake input bar opens the real input only for a logged-in user. It clears any
                // earlier reply target first, so this always writes a top-level comment.
                if (UserPreference.getInstance().isLogin()) {//登陆状态下
                    resetComment();
                    showInputDialog();
                } else {
                    LoginActivity.launch(mContext);
                }

            }
        });
    }

    /**
     * A refresh resets the page counter and a load-more advances it. Failure handlers step it
     * back, so a failed page is fetched again on the next pull.
     */
    public void request(boolean refresh) {
        isFinish = false;
        if (refresh) {
            postFloorDetailReq.resetPage();
        } else {
            postFloorDetailReq.plusPage();
        }
        postFloorDetailReq.httpData(mContext, new GMApiHandler<PostFloorModel>() {


            @Override
            public void onGMSuccess(PostFloorModel resp) {
                pull_webview.onRefreshComplete();
                resp.getComment().size();
                // Page one replaces the model and adopts the server's tid. Later pages only add
                // their comments to the existing model.
                if (postFloorDetailReq.page == 1) {
                    dataResp = resp;
                    originaltId = dataResp.tid;
                } else {
                    dataResp.addComments(resp.getComment());
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Codes 11112 and 10000 mean no more data: pull-up is disabled by keeping only
                // PULL_FROM_START. Other codes report the error and keep both directions.
                // onSuccess also raises 11112 when a later page has an empty comment array.
                if (resultModel.code == 11112 || resultModel.code == 10000) {
                    resultModel.message = ResUtil.getString(R.string.no_more_data);
                    pull_webview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    super.onGMFail(resultModel);
                    pull_webview.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Undoes the advance from request and clamps at 1. For example, a failed page 3
                // leaves 2, so the next pull-up asks for 3 again, and a failed page 1 drops to 0
                // and is clamped back to 1.
                postFloorDetailReq.page--;
                postFloorDetailReq.page = Math.max(postFloorDetailReq.page, 1);
                renderDone(false);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                postFloorDetailReq.page--;
                postFloorDetailReq.page = Math.max(postFloorDetailReq.page, 1);
                super.onNetFail(resultModel);
                renderDone(false);
            }


            // Reads the raw body itself: it removes the "for (;;);" and "end;;;" markers, then
            // parses code, message and data. Any parse error becomes code 8989, which lands in the
            // generic failure branch above.
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                try {
                    String resultStr = new String(bytes);
                    resultStr = resultStr.replace("for (;;);", "");
                    resultStr = resultStr.replace("end;;;", "");
                    JSONObject jsonObject = new JSONObject(resultStr);
                    jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    String dataStr = jsonObject.getString("data");
                    // Empty data on page one means the floor cannot be shown. Dismissing the
                    // dialog, including through its only button, closes the activity.
                    if (1 == postFloorDetailReq.page && ("[]".equals(dataStr) || "{}".equals(dataStr))) {
                        //已经被删除
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("详情无法打开");
                        builder.setMessage("该楼层已被删除或者没有权限查看");
                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                PostFloorDetailActivity.this.finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        if (1 == postFloorDetailReq.page) {
                            // Page one hands the whole data object to the page. Later pages hand
                            // over only the "comment" array, which is the shape
                            // appendFloorComments also gets from refreshCommentData.
                            loadData(true, dataStr);
                        } else {
                            JSONObject data = new JSONObject(dataStr);
                            JSONArray commentArray = data.getJSONArray("comment");
                            if (commentArray.length() > 0) {
                                String substring = commentArray.toString();
                                loadData(false, substring);
                            } else {
                                onGMFail(new ResultModel(11112, message));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onGMFail(new ResultModel(8989, "数据解析异常"));
                }

            }


        });
    }

    /**
     * Only clears isShowSoft, so the branch runs once per launch.
     */
    public void showSoft() {
        if (isShowSoft) {
            //设置只弹出一次
            isShowSoft = false;
        }
    }

    /**
     * If the page has not finished loading, this retries once after 1000 ms without checking
     * again. A refresh also passes the current user's uid to the page.
     */
    public void loadData(final boolean isRefresh, final String data) {
        if (isHtmlFinish) {
            if (isRefresh) {
                Log.d("zf", "reloadPostFloor --1 " + data.toString());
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
                        Log.d("zf", "reloadPostFloor --2 " + data.toString());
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
     * Called with false on failures and with true from the page's "renderDone" event. It ends the
     * refresh spinner and progress dialog, re-allows pulls and shows the fake input bar.
     */
    public void renderDone(boolean showSoftInput) {
        isFinish = true;
        isHtmlFinish = true;
        pull_webview.onRefreshComplete();
        pull_webview.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
        GMProgressDialogUtil.cancelProgressDialog();

        if (showSoftInput) {
            showSoft();
        }

        ll_bottom_fake_box.setVisibility(View.VISIBLE);
    }

    public void initTitle() {
        titlebar_post_comment.setTitleText(getString(R.string.floor_detail));
        titlebar_post_comment.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
        if (isShowOriginal) {
            titlebar_post_comment.setRightButton("查看原帖").setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dataResp == null) {
                        GMToastUtil.showToast(getString(R.string.no_get_data));
                        return;
                    }
                    // A video thread opens in TikTokActivity and this screen stays open. Any other
                    // thread opens PostDetailNewActivity and this screen closes.
                    if (dataResp.is_video == 1) {
                        TikTokActivity.launch(mContext, FormatUtil.str2Int(originaltId));
                    } else {
                        PostDetailNewActivity.launch(mContext, originaltId);
                        finish();
                    }

                }
            });
        }
    }


    public void initEditView() {
        postFloorBottomReplyLayout.setSendEditClickListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The Enter key is consumed on key-up even when validation fails. Other keys pass
                // through.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (isValid()) {
                        sendData();
                    }
                    return true;
                }
                return false;
            }
        }, EditorInfo.IME_ACTION_SEND);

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
     * Both send paths reach this only after isValid has filled mRequestParam. The progress dialog
     * is closed in onFinish whatever the outcome.
     */
    private void sendData() {
        GMProgressDialogUtil.showProgressDialog(this);
        postFloorBottomReplyLayout.reset(false);
        GMNetRequest.getInstance().post(this, mRequestParam, new GMApiHandler<PostCommentResp>() {

            @Override
            public void onGMSuccess(PostCommentResp postCommentResp) {

                //埋点统计
                AnalysisUtil.onEvent(mContext, "COMMENT_CLICK_COUNT", ResUtil.getString(R.string.umeng_type_post));
                PublishToast.showReplyAwardToast(GlobalContext.getContext(), postCommentResp.award, postCommentResp.integral);

                // Must run before resetComment, because refreshCommentData reads the content and
                // reply fields still held in mRequestParam.
                refreshCommentData(postCommentResp.id);
                resetComment();
                fineInput.reset();
                fineInput.dismiss(2);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                // Code 25901 starts phone binding only while the activity is still running. A
                // successful bind resends the same draft, which is still intact because it is only
                // cleared on success.
                if (result.code == 25901 &&
                        ActivityStatusUtil.isRunning(mContext)) {
                    CheckBindPhoneUtil.bindPhone((Activity) mContext, new BindPhoneActivity.OnAuthListener() {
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
        });
    }

    public void initWebView() {
        // Only pull-down works at first. The first pull-down switches to BOTH so that load-more
        // becomes available.
        pull_webview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        wv_content = pull_webview.getRefreshableView();
        jsInterface = new PostFloorJSInterface(this, wv_content);
        webviewClient = new HyBirdWebViewClient(this, wv_content) {
            @Override
            public boolean checkGMUrl(String url) {
                // Every link in the page is reported as handled. LinkLaunchUtil gets the first
                // chance, and anything it declines opens in WebviewActivity.
                if (!LinkLaunchUtil.launch(PostFloorDetailActivity.this, url)) {
                    WebviewActivity.launch(PostFloorDetailActivity.this, "", url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isHtmlFinish = true;
                checkLogin();
            }
        };
        WebSettings ws = wv_content.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        ws.setDefaultTextEncodingName("utf-8");

        // The name "AppForHtml" is the one the page uses to reach jsInterface.
        wv_content.addJavascriptInterface(jsInterface, "AppForHtml");

        wv_content.setWebViewClient(webviewClient);
        wv_content.setWebChromeClient(new HyBirdChromeClient(this));
        webviewClient.addHyBirdUrlHandler(new PostFloorHandler(this, wv_content));
        wv_content.loadUrl("file:///android_asset/detail_new/post-floor-detail.html");
        pull_webview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                // A pull during an active request is ignored, and the spinner is left for
                // renderDone to stop.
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
            PetGotTalentResp resultModel = new PetGotTalentResp();
            resultModel.uid = UserUtil.getUid() + "";
            resultModel.avatar = UserUtil.getAvatar();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the onEvent methods receive posts from the greenrobot EventBus, which
        // calls methods named onEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    //收到登陆成功的通知
    public void onEvent(LoginEvent.LoginSuccess success) {
        // Tells the page the new uid after a login, without reloading it.
        jsInterface.setMyUid(UserUtil.getUid() + "");
    }

    /**
     * 接收互动事件
     * 和前端事件做了绑定
     *
     * @param hybirdEvent
     */
    public void onEvent(PostFloorClickEvent hybirdEvent) {
        PostFloorEventModel eventModel = hybirdEvent.model;
        if (null == eventModel) {
            return;
        }
        String action = eventModel.action;

        // The page signals it has drawn. The spinner goes at once and renderDone(true) follows 500
        // ms later.
        if ("renderDone".equals(action)) {
            //渲染完成 取消菊花框
            GMProgressDialogUtil.cancelProgressDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    renderDone(true);
                }
            }, 500);
        } else if ("clickReplyComment".equals(action)) {
            Log.d("zf", "click-reply-commment");
            // The row from the page is used as an index into dataResp's comment list.
            int index = eventModel.row;
            replyEvent(index);
        } else {
            // All other actions go to PostFloorLaunchUtil with the current model and thread id.
            PostFloorLaunchUtil.execute(hybirdEvent, mContext, dataResp, originaltId);
        }
    }

    Handler handler;

    /**
     * Sets the draft's reply target from the comment at index, which must be a valid position in
     * dataResp's list. It then shows "reply to" in the bottom hint and opens the input.
     */
    public void replyEvent(int index) {
        Log.d("zf", "reply-index " + index);
        final CommentModel replyModel = dataResp.getComment().get(index);
        mRequestParam.reply_comment_id = replyModel.getId();
        mRequestParam.reply_comment_userid = replyModel.getUid();
        mRequestParam.reply_comment_username = replyModel.getAuthor();
        postFloorBottomReplyLayout.reset(true);
        postFloorBottomReplyLayout.setTextHint(String.format(getString(R.string.reply_somebody), replyModel.getAuthor()));
        showInputDialog();
    }


    /**
     * Returns the draft and the bottom layout to a plain top-level comment.
     */
    private void resetComment() {
        mRequestParam.resetComment();
        postFloorBottomReplyLayout.setTextHint(getString(R.string.comment));
        postFloorBottomReplyLayout.reset(true);
    }


    /**
     * Also fills mRequestParam as a side effect, so it must run before sendData. It returns false
     * when the user is not logged in, no data is loaded yet, or the input is empty.
     */
    private boolean isValid() {
        if (!LoginUtil.checkLogin(mContext)) {
            return false;
        }

        if (dataResp == null) {
            GMToastUtil.showToast(getString(R.string.no_get_data));
            return false;
        }

        mRequestParam.pid = dataResp.getPid();
        mRequestParam.tid = dataResp.getTid();
        mRequestParam.username = UserPreference.getInstance().getNickName();
        mRequestParam.content = fineInput.getEditContent();
        if (GMStrUtil.isEmpty(mRequestParam.content)) {
            GMToastUtil.showToast(getString(R.string.please_write_content));
            return false;
        }

        return true;
    }


    @Override
    protected void onPause() {
        // Hides the soft keyboard so it does not stay open over the next screen.
        SoftKeyboardUtil.hideInputMethod(PostFloorDetailActivity.this, titlebar_post_comment);
        super.onPause();
    }

    /**
     * Builds the just-sent comment on the device instead of reloading. The server id comes from
     * the response and the rest from the draft and user preferences. It is added to dataResp so
     * reply indexes stay aligned with the page.
     */
    private void refreshCommentData(int id) {
        // 更新评论数据
        CommentModel c = new CommentModel();
        c.id = id;
        c.uid = Integer.valueOf(UserPreference.getInstance().getUserUid());

        if (GMStrUtil.isValid(UserPreference.getInstance().getNickName())) {
            c.author = UserPreference.getInstance().getNickName();
        } else {
            // Fallback author shown when the user has no valid nickname.
            c.author = "我";
        }

        c.com_avatar = UserPreference.getInstance().getUserAvatar();
        c.content = mRequestParam.content;
        // Seconds since the epoch as a string; for example, 12345678 ms becomes "12345".
        c.dateline = "" + System.currentTimeMillis() / 1000;
        c.reply_comment_id = mRequestParam.reply_comment_id;
        c.reply_comment_user = mRequestParam.reply_comment_username;
        c.reply_comment_userid = mRequestParam.reply_comment_userid;

        dataResp.addComments(c);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", c.id);
            jsonObject.put("uid", c.uid);
            jsonObject.put("author", c.author);
            jsonObject.put("com_avatar", c.com_avatar);
            jsonObject.put("content", c.content);
            jsonObject.put("dateline", c.dateline);
            jsonObject.put("reply_comment_id", c.reply_comment_id);
            jsonObject.put("reply_comment_user", c.reply_comment_user);
            jsonObject.put("reply_comment_id", c.reply_comment_id);
            jsonObject.put("reply_comment_userid", c.reply_comment_userid);
            // Wrapped in a one-element array because appendFloorComments takes a comment array.
            // The same JSON is then posted as PostFloorEvent with this floor's pid.
            jsInterface.appendFloorComments("[" + jsonObject.toString() + "]");
            PostFloorEvent postFloorEvent = new PostFloorEvent();
            postFloorEvent.pid = this.pid;
            postFloorEvent.commentInfo = jsonObject.toString();
            EventBus.getDefault().post(postFloorEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reuses this instance for a new floor. It reads the "pid" and "originaltId" extras, builds a
     * fresh request, and forces isFinish so the reload is not blocked. Missing extras show an
     * error and close the screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            pid = bundle.getString("pid");
            originaltId = bundle.getString("originaltId");
            if (this.pid != null && this.originaltId != null) {
                postFloorDetailReq = new PostFloorDetailReq();
                postFloorDetailReq.tid = originaltId;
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

    // 删除楼层的事件
    public void onEvent(DeleteDynamicEvent.PostFloor event) {
        if (originaltId != null && originaltId.equals(event.tid)) {
            if (GMStrUtil.isValid(event.pid)) {
                finish();
            }
        }
    }

    // 删除了楼层下的评论
    public void onEvent(DeleteDynamicEvent.PostReply event) {
        if (originaltId != null && originaltId.equals(event.tid)) {
            if (GMStrUtil.isValid(event.pid) && event.pid.equals(this.pid)) {
                if (GMStrUtil.isValid(event.cid) && jsInterface != null) {
                    jsInterface.deleteFloorReply(event.pid, event.cid);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters first, so that no event can reach the page after the WebView is destroyed.
        EventBus.getDefault().unregister(this);
        WebViewLifeCycleUtil.destroyWebView(wv_content);
        super.onDestroy();
        Log.d("zf", "destroy method");

        if (fineInput != null) {
            fineInput.destory();
        }
    }


    /**
     * Reply input dialog. It is created lazily by showInputDialog and reused afterwards.
     */
    private FineInput fineInput;

    /**
     * 把点击的表情转发给输入框
     *
     * @param emojicon
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EventBus.getDefault().post(new EmojiEvent(emojicon));
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        // Backspace from the emoji panel is sent as EmojiEvent(1).
        EventBus.getDefault().post(new EmojiEvent(1));
    }

    /**
     * Configures the shared input for text only, with no images or mentions. After 100 ms it sets
     * the hint and shows the input. The send listener is set again on every call and uses the same
     * validate-then-send path.
     */
    public void showInputDialog() {

        if (fineInput == null) {
            Log.d("zf ", "fineInput is null " + fineInput);
            fineInput = new FineInput(this);
        }
        Log.d("zf", "click-to-show");

        Log.d("zf", "fineInput " + fineInput.toString());
        fineInput.setEditType(1);

        fineInput.isShowImages(false);

        fineInput.isShowAtUsers(false);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("zf", "mRequestParam.getReply_comment_id() " + mRequestParam.getReply_comment_id());
                Log.d("zf", "mRequestParam.getReply_comment_username() " + mRequestParam.getReply_comment_username());
                // A reply_comment_id of 0 means no reply target, so the generic hint is used.
                // Otherwise the hint names the author being replied to.
                if (mRequestParam.getReply_comment_id() == 0) {
                    fineInput.setTextHint("回复评论：");
                } else {
                    fineInput.setTextHint("回复" + mRequestParam.getReply_comment_username() + ":");
                }
                fineInput.showInput();
            }
        }, 100);

        fineInput.setOnSendListener(new FineInput.OnSendListener() {
            @Override
            public void onSend() {
                if (isValid()) {
                    sendData();
                }
            }
        });
    }

}
