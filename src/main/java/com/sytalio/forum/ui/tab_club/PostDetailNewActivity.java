/*
 * Shows one forum post: a local HTML page in a pull-to-refresh WebView renders the main post and
 * its reply floors, while native views around it handle the author bar, follow, share, collect,
 * praise and replying. After views are bound, initView fixes a pageKey, wires the title and bottom
 * bars, loads the page and sends the main-post and reply-list requests. Responses are pushed into
 * the page through PostJSInterface, and the page reports back through EventBus events filtered by
 * pageKey. isHtmlFinish decides whether data can go straight to the page or must wait, and
 * isFinish blocks pull-to-refresh while a load is running. replyListResp, mainPostResp and
 * postReplyListReq hold the state that paging, editing and the bottom counters share.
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
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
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
import com.gm.lib.utils.UserUtil;
import com.gm.lib.utils.WebViewLifeCycleUtil;
import com.gm.login.event.LoginEvent;
import com.gm.login.ui.login.LoginActivity;
import com.gm.login.utils.LoginUtil;
import com.gm.matisse.Matisse;
import com.gm.photo.choose.event.RemovePhotoEvent;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.share.ShareEvent;
import com.gm.umeng.util.AnalysisUtil;
import com.google.gson.Gson;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.PostDetailNewReplyListModel;
import com.sytalio.forum.entity.club.PostDetailNewReplyListReq;
import com.sytalio.forum.entity.club.PostDetailNewReq;
import com.sytalio.forum.entity.club.PostDetailNewResp;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.entity.club.PostReplyReq;
import com.sytalio.forum.entity.homepage.LikeFriendReq;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.entity.user.UserProfileReq;
import com.sytalio.forum.entity.user.UserProfileResp;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.EmojiEvent;
import com.sytalio.forum.event.PostFloorEvent;
import com.sytalio.forum.event.ShowKeyBoardEvent;
import com.sytalio.forum.ui.tab_club.gm_input.FineInput;
import com.sytalio.forum.ui.tab_club.h5postnew.PostDetailClickEvent;
import com.sytalio.forum.ui.tab_club.h5postnew.PostDetailLaunchUtil;
import com.sytalio.forum.ui.tab_club.h5postnew.PostHandler;
import com.sytalio.forum.ui.tab_club.h5postnew.PostJSInterface;
import com.sytalio.forum.ui.tab_club.view.PostCollectButton;
import com.sytalio.forum.ui.tab_club.view.PostDetailInputLayout;
import com.sytalio.forum.ui.tab_club.view.PostShareSampleDialog;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.LinkLaunchUtil;
import com.sytalio.forum.utils.data.CommentUtil;
import com.sytalio.forum.utils.data.DeleteUtil;
import com.sytalio.forum.utils.data.FollowUsersUtil;
import com.sytalio.forum.utils.data.PraiseUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.BaseTitleCollectView;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PostPraiseButton;
import com.sytalio.forum.views.share.PostShareDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 帖子详情页
 */
@EActivity(R.layout.post_detail_h5_new_activity)
public class PostDetailNewActivity extends GMBaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    //标题栏的控件
    RelativeLayout titlebar_post_detail;
    @ViewById ImageView iv_back;
    @ViewById Button tv_follow_btn;
    @ViewById TextView tv_nickname;
    @ViewById ImageView iv_share_btn;
    @ViewById SimpleDraweeView iv_avatar;

    /**
     * Built in code rather than bound from the layout, then added to ll_collect; forbidTouch keeps
     * it disabled until renderDone runs with a loaded post.
     */
    PostCollectButton collectTv;

    //下面的辅助控件
    @ViewById PostPraiseButton tv_praise;
    @ViewById LinearLayout ll_fake_post;
    @ViewById TextView tv_collect_count;
    @ViewById TextView tv_reply_count;

    @ViewById PostDetailInputLayout post_detail_reply_layout;

    @ViewById PullToRefreshWebView pull_webview;
    /**
     * The inner WebView taken from pull_webview in initWebView; every JavaScript call and the
     * final destroy in onDestroy go through it.
     */
    WebView wv_content;

    @ViewById LinearLayout ll_collect;
    @ViewById FrameLayout fl__club_post_container;
    @ViewById LinearLayout ll_reply;
    @ViewById LinearLayout ll_bottom_fake_box;

    public HyBirdWebViewClient webviewClient;
    /**
     * Two-way bridge: the page reaches it under the name "AppForHtml", and the activity calls it
     * to push the main post, replies, praise and deletes into the page.
     */
    PostJSInterface jsInterface;
    JSONObject jsonObject;

    public PostDetailNewReq postDetailReq = new PostDetailNewReq();
    /**
     * Stays null until the first successful main-post response reaches setData; renderDone enables
     * share and collect only once it is set.
     */
    public PostDetailNewResp mainPostResp;

    /**
     * Carries the tid, the paging cursor (latest_time, is_filed) and the reply order used by every
     * reply-list request.
     */
    public PostDetailNewReplyListReq postReplyListReq = new PostDetailNewReplyListReq();
    public PostReplyReq postReplyReq;
    public String replyContent;

    /**
     * Collects every page returned for the reply list; its last entry supplies the cursor for
     * pull-up loading and the whole list is re-sent to the page by the delayed path in loadData.
     */
    public ArrayList<PostDetailNewReplyListModel> replyListResp = new ArrayList<>();

    /**
     * A single instance, refilled on each successful reply from FineInput before it is appended to
     * the page.
     */
    public PostDetailNewReplyListModel replyFloorItem = new PostDetailNewReplyListModel();

    @ViewById LinearLayout ll_user_info;

    public Bundle bundle;

    /**
     * Post id as a string extra; it is parsed with Integer.parseInt in several places, so it must
     * be a decimal integer string.
     */
    @Extra public String tid;

    @Extra public boolean isShowSoft;

    PostShareDialog mShareDialog;

    /**
     * Set in onCreate and cleared at the end of onDestroy; onRequestPermissionsResult uses it as
     * the context for the permission check.
     */
    public static Activity sInstance;

    UserProfileReq userProfileReq = new UserProfileReq();

    /**
     * True while no load is running: onRequest sets it false, and renderDone (reached from the
     * page's "renderDone" action or from gmFail) sets it back to true.
     */
    public boolean isFinish = true;

    /**
     * Set by onPageFinished; until then main-post data is held back by loadData instead of being
     * pushed into a page that has not loaded yet.
     */
    boolean isHtmlFinish = false;

    public static String KEY_TID = "tid";

    //收藏
    int is_collect = 0;
    /**
     * Seconds since the epoch at view setup, handed to PostHandler; PostDetailClickEvent carries
     * it back, so events raised by another instance's page are ignored.
     */
    long pageKey;

    @ViewById LinearLayout ll_follow_box;    //关注头部

    /**
     * Created only when main-post data arrives before the page has finished loading; onDestroy
     * removes its pending callbacks.
     */
    android.os.Handler handler;

    public static void launch(Context context, String postTid)
    {
        launch(context, postTid, false);
    }

    /**
     * Opens the screen only when ActivityOnlyOneUtil.isOne() returns true and does nothing
     * otherwise; the intent is built by the generated PostDetailNewActivity_ builder with both
     * extras.
     */
    public static void launch(Context context, String postTid, boolean isShowSoft)
    {
        if (ActivityOnlyOneUtil.isOne())
        {
            PostDetailNewActivity_.intent(context).tid(postTid).isShowSoft(isShowSoft).start();
        }
    }

    /**
     * Order matters: pageKey must exist before initWebView passes it to PostHandler, and
     * initTitleBar must create collectTv before forbidTouch disables it. The swipe-back gesture is
     * turned off for this screen.
     */
    @AfterViews
    public void initView()
    {
        pageKey = System.currentTimeMillis() / 1000;
        initTitleBar();
        initWebView();

        getSwipeBackLayout().setEnableGesture(false);
    }

    public void initTitleBar()
    {
        // Not bound with @ViewById, so it is looked up by hand; onPause passes it to hide the soft
        // keyboard.
        titlebar_post_detail = (RelativeLayout) v(R.id.titlebar_post_detail);
        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mContext instanceof Activity)
                {
                    ((Activity) mContext).finish();
                }
            }
        });

        tv_follow_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Following needs the post to be loaded, so the author uid is known, and
                // LoginUtil.checkLogin to pass.
                if (mainPostResp != null && LoginUtil.checkLogin(mContext))
                {
                    like();
                }
            }
        });
        //收藏
        collectTv = new PostCollectButton(this);
        collectTv.setOnClickCompleteListener(new BaseTitleCollectView.OnClickCompleteListener()
        {
            @Override
            public void onComplete(View view)
            {
                // The label doubles as a zero marker. For example, with "收藏" showing and the
                // button now selected, the text becomes "0" and then "1"; with "1" showing and the
                // button deselected, 1 - 1 = 0, so the label goes back to "收藏". Integer.parseInt
                // expects the label or a plain number.
                is_collect = view.isSelected() ? 1 : 0;
                if (mainPostResp != null){
                    mainPostResp.is_collect = 1;
                }
                String countText = tv_collect_count.getText().toString();
                if(is_collect == 1){
                    if(countText.equals("收藏")){
                        countText = "0";
                    }
                    int replyCount = Integer.parseInt(countText) + 1;
                    tv_collect_count.setText(""+replyCount);
                }else {
                    int replyCount = Integer.parseInt(countText) - 1;
                    if(replyCount != 0){
                        tv_collect_count.setText(""+replyCount);
                    }else {
                        tv_collect_count.setText("收藏");
                    }
                }
            }
        });
        // The collect button lives inside the bottom bar's ll_collect container.
        ll_collect.addView(collectTv);

        iv_share_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                share();
            }
        });

        ll_fake_post.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Logged-in users get the reply input, with an analytics event first; everyone
                // else is sent to LoginActivity.
                if(UserPreference.getInstance().isLogin()){
                    String mtype = ResUtil.getString(R.string.umeng_type_post);
                    AnalysisUtil.onEvent(mContext, "LIKE_CLICK_COUNT", mtype);
                    showInputDialog();
                }else {
                    LoginActivity.launch(mContext);
                }
            }
        });
        tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener()
        {
            @Override
            public void onComplete(View view, int praise_num, boolean status)
            {
                Log.d("zf","tv_praise "+status);
                // Mirrors the new praise state into mainPostResp, so the "clickSwiper" action in
                // onEvent(PostDetailClickEvent) can tell whether the post is already liked.
                mainPostResp.setLike(status);
            }
        });

        ll_reply.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Tapping the reply counter asks the page to scroll to the reply section; no
                // request is made.
                jsInterface.scrollPageToReply();
            }
        });

        // Share and collect stay disabled until renderDone finds a loaded post.
        forbidTouch(false);
    }

    /**
     * Created on first use and reused after that, so onActivityResult can hand picked photos to
     * the same instance.
     */
    private FineInput fineInput;
    /**
     * Reconfigures the shared input every time it opens: edit type 0, images and @-users on, the
     * author-reply hint and this post's tid. The reply listener is set again on each call,
     * replacing the one before.
     */
    public void showInputDialog(){
        if(fineInput == null){
            fineInput = new FineInput(this);
        }

        fineInput.setEditType(0);
        fineInput.isShowImages(true);
        fineInput.isShowAtUsers(true);
        fineInput.setTextHint("回复作者：");
        fineInput.showInput();

        fineInput.initID(tid);

        fineInput.setOnReplyListener(new FineInput.OnReplyListener()
        {
            @Override
            public void onSuccess(PostFloorModel data)
            {
                // Builds a floor locally from the returned PostFloorModel instead of reloading the
                // list. String ids are parsed to int, and the counters start at zero with an empty
                // comment list.
                fineInput.destory();
                Log.d("zf","success-callback-data "+data);

                //拼接数据
                replyFloorItem.tid = Integer.parseInt(tid);
                replyFloorItem.pid = Integer.parseInt(data.getPid());
                replyFloorItem.uid = Integer.parseInt(data.getAuthorid());
                replyFloorItem.username = data.getAuthor();
                replyFloorItem.avatar = data.getAvatar();
                replyFloorItem.group_title = data.getGrouptitle();
                replyFloorItem.content = data.getMessage();
                replyFloorItem.comment_nums = 0;
                replyFloorItem.like_num = 0;
                replyFloorItem.is_like = 0;
                // Uses the current epoch seconds as the floor time, shown as "刚刚" through
                // show_time.
                replyFloorItem.dateline =Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000)) ;
                replyFloorItem.show_time= "刚刚";
                replyFloorItem.comments = new ArrayList<>();
                replyFloorItem.images = data.getRelyImages();
                Log.d("zf","replyFloorItem "+replyFloorItem.toString());

                // The new floor goes into the page first, then the native reply counter is raised
                // by one to match.
                jsInterface.appendReplyItem(replyFloorItem);

                mainPostResp.replys++;
                tv_reply_count.setText("" + mainPostResp.replys);
            }
        });

    }

    /**
     * Optimistic update: the follow state, the button and FollowUsersUtil change before the
     * request is sent, and on failure toggleFollow flips them back; success needs no more work.
     */
    private void like()
    {
        LikeFriendReq req = new LikeFriendReq();
        // Asks for the opposite of the current follow state, so a second tap on a followed author
        // sends an unfollow.
        req.setLike(!mainPostResp.isFollow());
        req.setUserID(mainPostResp.uid + "");
        // Follow state, button look and FollowUsersUtil change before the request is sent. The
        // failure callbacks toggle them back.
        toggleFollow();
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler()
        {
            @Override
            public void onGMFail(ResultModel result)
            {
                super.onGMFail(result);
                toggleFollow();
            }

            @Override
            public void onNetFail(ResultModel result)
            {
                super.onNetFail(result);
                toggleFollow();
            }

            @Override
            public void onGMSuccess(Object model)
            {

            }
        });
    }

    /**
     * Flips the follow flag, restyles the button to match, and reports the resulting state for the
     * author uid to FollowUsersUtil.
     */
    private void toggleFollow()
    {
        mainPostResp.setFollow(!mainPostResp.isFollow());
        if (mainPostResp.isFollow())
        {
            haveFollow();
        }
        else
        {
            addFollow();
        }
        FollowUsersUtil.followUser(mainPostResp.uid + "", mainPostResp.is_follow == 1);
    }

    /**
     * Uses the have_follow string resource. setData also styles the button and can show "已互关" when
     * follow_status is 2; this method never does.
     */
    private void haveFollow()
    {
        tv_follow_btn.setText(R.string.have_follow);
        tv_follow_btn.setTextColor(0xff999999);
        tv_follow_btn.setBackgroundResource(R.drawable.btn_user_profile_item_gray_border);
    }

    private void addFollow()
    {
        tv_follow_btn.setText("关注");
        tv_follow_btn.setTextColor(0xffff5a60);
        tv_follow_btn.setBackgroundResource(R.drawable.btn_user_profile_item_border);
    }

    /**
     * Makes the bottom reply layout visible and asks it to open the soft keyboard.
     */
    public void showKeyBoard()
    {
        post_detail_reply_layout.setVisibility(View.VISIBLE);
        post_detail_reply_layout.showSoft();
    }

    /**
     * A ShowKeyBoardEvent opens the same FineInput as the fake input box, but skips the login
     * check that the box's click listener makes.
     */
    public void onEvent(ShowKeyBoardEvent event)
    {
        showInputDialog();
    }

    /**
     * Maps each share channel to its own analytics event; an empty channel or any other value
     * records nothing. "SHARE_WXCOMMENT" is recorded under the WXMOMENTS key.
     */
    public void onEvent(ShareEvent event)
    {
        //友盟统计
        if(!StringUtils.isEmpty(event.channel)){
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


    }

    /**
     * Runs only from onRequestPermissionsResult once the requested permissions are held. It points
     * the bottom reply layout at this post, and each successful reply there is appended to the
     * page and counted in mainPostResp.replys.
     */
    public void initBottomLayout()
    {
        post_detail_reply_layout.initID(tid);
        post_detail_reply_layout.isShowImages(true);
        post_detail_reply_layout.setOnReplyListener(new PostDetailInputLayout.OnReplyListener()
        {
            @Override
            public void onSuccess(final PostFloorModel data)
            {
                jsInterface.appendItem(data);
                mainPostResp.replys++;
            }
        });
    }

    /**
     * Builds the bridge before the client, parses tid into both requests, configures JavaScript,
     * registers PostHandler with pageKey, starts the asset load, then shows the progress dialog
     * and fires the first full request.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView()
    {
        wv_content = pull_webview.getRefreshableView();

        jsInterface = new PostJSInterface(this, wv_content);
        webviewClient = new HyBirdWebViewClient(this, wv_content)
        {
            // Treats every link the client hands to checkGMUrl as handled in the app:
            // LinkLaunchUtil tries a native screen first, and any URL it does not take opens in
            // WebviewActivity. Returning true reports the URL as handled.
            @Override
            public boolean checkGMUrl(String url)
            {
                Log.d("zf url %s", new Object[]{url}.toString());
                if (!LinkLaunchUtil.launch(PostDetailNewActivity.this, url))
                {
                    WebviewActivity.launch(PostDetailNewActivity.this, "", url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Marks the page as ready before checkLogin, so the viewer's avatar is pushed into
                // a page that can take it.
                isHtmlFinish = true;
                checkLogin();
            }

        };

        // Integer.parseInt throws on a null or non-numeric tid, and this call sits outside the try
        // block below.
        postDetailReq.setTid(Integer.parseInt(tid));
        postReplyListReq.setTid(tid);

        // Pull-up loading starts off; it is turned on by the first pull-down refresh or by a full
        // page of replies.
        pull_webview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        try
        {
            WebSettings webSettings = wv_content.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            wv_content.addJavascriptInterface(jsInterface, "AppForHtml");
            wv_content.setWebViewClient(webviewClient);

            wv_content.setWebChromeClient(new HyBirdChromeClient(this));

            webviewClient.addHyBirdUrlHandler(new PostHandler(this, wv_content, pageKey));
            // Loading is asynchronous, so isHtmlFinish is still false when onRequest runs just
            // after this; loadData covers that case.
            wv_content.loadUrl("file:///android_asset/detail_new/post-detail.html");

            // The dialog is dismissed by the page's "renderDone" action or by renderDone reached
            // through gmFail.
            GMProgressDialogUtil.showProgressDialog(this);
            onRequest(true);

        }catch (Exception e){
            e.printStackTrace();
        }

        pull_webview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView)
            {
                // A pull while a load is running is ignored. After a refresh starts, pull-up is
                // enabled as well.
                if (isFinish)
                {
                    Log.d("zf","pull down to refresh");
                    onRequest(true);
                    pull_webview.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView)
            {
                // Pages are keyed by the last reply already loaded. For example, if the last floor
                // has dateline 1500 and is_filed 0, the next request is sent with latest_time=1500
                // and is_filed=0. Nothing happens while the list is empty.
                if (isFinish && replyListResp != null && replyListResp.size() > 0)
                {
                    int num = replyListResp.size() - 1;
                    int dateline = replyListResp.get(num).dateline;
                    int is_filed = replyListResp.get(num).is_filed;
                    postReplyListReq.latest_time = dateline;
                    postReplyListReq.is_filed = is_filed;
                    getPostReplyListData();
                }
            }
        });

    }

    /**
     * Marks loading as running, resets paging on refresh, clears the page's reply list if the page
     * is ready, then sends the main-post and reply-list requests without waiting for either.
     */
    public void onRequest(boolean isRefresh)
    {
        isFinish = false;

        if (isRefresh)
        {
            postReplyListReq.resetPage();
        }

        if (isHtmlFinish)
        {
            jsInterface.refreshReplyData();
        }

        getMainPostData(isRefresh);
        getPostReplyListData();
    }

    /**
     * 请求主贴详情
     *
     * @param isRefresh
     */

    public void getMainPostData(final boolean isRefresh)
    {
        // The same response is used twice: setNetJson parses the raw bytes and feeds the page,
        // while onGMSuccess fills the native author bar and bottom counters through setData.
        postDetailReq.httpData(this, new GMApiHandler<PostDetailNewResp>()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                super.onSuccess(statusCode, headers, responseBody);
                setNetJson(isRefresh, responseBody);
            }

            // Left empty, because setNetJson already acts on the response codes from the raw body.
            @Override
            public void onGMFail(ResultModel result)
            {

            }

            @Override
            public void onGMSuccess(PostDetailNewResp dataResp)
            {
                Log.d("zf","begin-to-set-data-main");
                setData(isRefresh, dataResp, false);
            }

            @Override
            public void onNetFail(ResultModel rm)
            {
                // A network failure still ends loading, through gmFail and renderDone.
                gmFail(rm);
            }
        });
    }

    /**
     * 请求回复列表
     */
    public void getPostReplyListData()
    {
        // Success ends the pull animation and hands the floors on; both kinds of failure go to
        // gmFail, which also ends loading.
        postReplyListReq.httpData(this, new GMApiHandler<PostDetailNewReplyListModel[]>()
        {
            @Override
            public void onGMSuccess(PostDetailNewReplyListModel[] dataResp)
            {
                pull_webview.onRefreshComplete();
                handlReplyListtData(dataResp);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onGMFail(ResultModel result)
            {
                gmFail(result);
            }

            @Override
            public void onNetFail(ResultModel result)
            {
                gmFail(result);
            }
        });
    }

    /**
     * Page size sets the pull mode. For example, 7 floors (fewer than 20) means no further page,
     * so only pull-down stays on, while 20 floors turns pull-up on. The raw array is sent to the
     * page as JSON with the current order flag, then added to replyListResp so the next cursor
     * comes from its last element.
     */
    public void handlReplyListtData(PostDetailNewReplyListModel[] replyListRespData)
    {

        Log.d("zf","reply-list-data "+replyListRespData.toString());

        ArrayList<PostDetailNewReplyListModel> replyData = (ArrayList<PostDetailNewReplyListModel>) CollectionUtil
                .arrayToArrayList(replyListRespData);

        Log.d("zf","size ---" +replyData.size());
        if (replyData.size() < 20)
        {
            pull_webview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        else
        {
            pull_webview.setMode(PullToRefreshBase.Mode.BOTH);
        }

        String loadData = new Gson().toJson(replyListRespData);
        jsInterface.appendReplyData(loadData, postReplyListReq.isReverse());

        replyListResp.addAll(replyData);

    }

    /**
     * Parses the wrapped main-post body by hand. Code 10000 with real data goes to loadData; 11112
     * shows a blocking dialog; any other code, or any parsing exception (reported as local code
     * 8989), goes to gmFail.
     */
    public void setNetJson(boolean isRefresh, byte[] responseBody)
    {
        try
        {
            // strip the wrapper the server puts around the JSON body
            String result = new String(responseBody);
            // new String(bytes) decodes with the platform default charset before the wrapper text
            // is removed.
            result = result.replace("for (;;);", "").replace("end;;;", "");
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("message");
            String data = jsonObject.getString("data");
            if (10000 == code)
            {
                // An empty object with code 10000 is treated as a failure; gmFail then swaps in
                // the "no more data" message and turns off pull-up.
                if ("{}".equals(data))
                {
                    gmFail(new ResultModel(code, msg));
                }
                else
                {
                    loadData(isRefresh, data);
                }
            }
            else if (code == 11112)
            {
                // Dismissing the dialog in any way, including its button whose own listener is
                // empty, finishes the activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("帖子无法打开");
                builder.setMessage("该帖子已被删除或者没有权限查看");
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                });
                builder.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        finish();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
            else
            {
                gmFail(new ResultModel(code, msg));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            gmFail(new ResultModel(8989, "数据解析异常"));
        }
    }

    /**
     * When the page is ready, only refreshes are pushed and other calls are dropped. Otherwise the
     * push waits one second and then, on refresh, sends the main post, clears the page's replies
     * and re-sends all of replyListResp, since those replies may already have been pushed before
     * the page loaded.
     */
    public void loadData(final boolean isRefresh, final String data)
    {
        if (isHtmlFinish)
        {
            if (isRefresh)
            {
                Log.v("zf", "loadMainPost -- isHtmlFinish -- true ");
                jsInterface.refreshMainPost(data);
            }
        }
        else
        {
            handler = new android.os.Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Log.v("zf", "loadMainPost -- isHtmlFinish -- false ");
                    Log.v("zf", "loadMainPost -- isRefresh -- " + isRefresh);
                    if (isRefresh)
                    {
                        jsInterface.refreshMainPost(data);

                        jsInterface.refreshReplyData();
                        String loadData = new Gson().toJson(replyListResp);
                        jsInterface.appendReplyData(loadData,postReplyListReq.isReverse());
                    }
                }
            }, 1000);
        }
    }

    /**
     * Always keeps the latest response in mainPostResp, but fills the native views only when
     * isRefresh is true.
     */
    public void setData(boolean isRefresh, final PostDetailNewResp dataResp, final boolean isComment)
    {

        mainPostResp = dataResp;
        Log.d("zf","data-app-in-side "+dataResp.toString());
        if (!isRefresh)
        {
            return;
        }

        if (mainPostResp != null)
        {
            iv_avatar.setVisibility(View.VISIBLE);
            ll_bottom_fake_box.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(dataResp.avatar))
        {
            ImageLoaderUtil.loadUserAvatar(mContext, dataResp.avatar).load(iv_avatar);
        }

        tv_nickname.setText(dataResp.username + "");
        ll_user_info.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UserProfileActivity.launch(mContext, dataResp.uid + "");
            }
        });

        // The follow box is hidden when the author is the current user.
        if (dataResp.uid != UserUtil.getUid())
        {
            ll_follow_box.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_follow_box.setVisibility(View.GONE);
        }

        // is_follow 1 gives the gray "已关注" style, upgraded to "已互关" when follow_status is 2; any
        // other value gives the red "关注" style.
        if (dataResp.is_follow == 1)
        {
            tv_follow_btn.setText("已关注");
            tv_follow_btn.setTextColor(0xff999999);
            tv_follow_btn.setBackgroundResource(R.drawable.btn_user_profile_item_gray_border);
            if (dataResp.follow_status == 2)
            {
                tv_follow_btn.setText("已互关");
            }
        }
        else
        {
            tv_follow_btn.setText("关注");
            tv_follow_btn.setTextColor(0xffff5a60);
            tv_follow_btn.setBackgroundResource(R.drawable.btn_user_profile_item_border);
        }

        post_detail_reply_layout.setLouzhuID(dataResp.uid);
        // initShareDialog builds the dialog only once, so the delete, cream, edit, digest and
        // order values from the first refresh stay in the dialog.
        initShareDialog(dataResp.isCanDelete(), dataResp.isCanAddCream(), dataResp.isEditable(), dataResp.digest, dataResp.order);
        tv_praise.init(tid, dataResp.pid + "", dataResp.isLike(),dataResp.like_num);

        //收藏
        is_collect = dataResp.is_collect;
        // The collect button gets this tid, the value 1 and the post's current collect state.
        collectTv.init(tid,1,is_collect);

        // A count of 0 shows the "收藏" label, which the collect listener above later reads as zero.
        if(dataResp.collect == 0){
            tv_collect_count.setText("收藏");
        }else {
            tv_collect_count.setText(""+dataResp.collect);
        }

        //回复
        if(dataResp.replys == 0){
            // With no replies, content_type 8 shows "回答" and every other type shows "评论"; any
            // nonzero count is shown as a number.
            if(dataResp.content_type != 8){
                tv_reply_count.setText("评论");
            }else {
                tv_reply_count.setText("回答");
            }
        }else {
            tv_reply_count.setText(""+dataResp.replys);
        }

    }

    /**
     * Codes 11112 and 10000 both mean the list is exhausted: the message is replaced with
     * no_more_data and pull-up is turned off. Every failure then ends loading through renderDone.
     */
    public void gmFail(ResultModel rm)
    {
        if (rm.code == 11112 || rm.code == 10000)
        {
            rm.message = ResUtil.getString(R.string.no_more_data);
            pull_webview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        renderDone();
    }

    private ArrayList<String> filePaths;

    /**
     * Photos picked for the bottom reply layout are kept in filePaths and previewed there.
     */
    public void onEvent(SelectedPhotoEvent event)
    {
        filePaths = event.selectedPaths;
        LogUtil.d("SelectedPhotoEvent %s", filePaths.size());
        showSelectedPicture(filePaths);
    }

    public void showSelectedPicture(ArrayList<String> filePath)
    {
        post_detail_reply_layout.showImages(filePath);
    }

    /**
     * After a photo is removed, the bottom layout recounts its images.
     */
    public void onEvent(RemovePhotoEvent event)
    {
        post_detail_reply_layout.updateImageCounts();
    }

    /**
     * Enables or disables share and collect together; collectTv must already exist.
     */
    private void forbidTouch(boolean b)
    {
        iv_share_btn.setEnabled(b);
        collectTv.setEnabled(b);
    }

    /**
     * Does nothing but log analytics until the post is loaded and the share dialog has been built
     * by setData. The sample dialog also opens when the SEE_SAMPLE preference is false and the
     * post can be added to cream.
     */
    public void share()
    {

        boolean see_sample = GMPrefUtils.getInstance().getBoolean("SEE_SAMPLE", false);
        AnalysisUtil.onEvent(mContext, "CLICK_POST_DETAIL_SHARE");
        if (mainPostResp != null)
        {
            if (mShareDialog == null)
                return;
            mShareDialog.setShareParam(mainPostResp.getShareModel());
            mShareDialog.setTid(tid);
            mShareDialog.show();
            AnalysisUtil.onEvent(mContext, "SHARE_CLICK_COUNT");
            if (!see_sample && mainPostResp.isCanAddCream())
            {
                new PostShareSampleDialog(this).show();
            }
        }
    }

    /**
     * Reuses this instance for a new post: it rebinds tid and builds a new main-post request
     * without loading it, and sets isFinish so the next pull-down can load. Missing extras or a
     * missing "tid" show a toast and finish.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        bundle = intent.getExtras();
        if (bundle != null)
        {
            tid = bundle.getString("tid");
            if (tid != null)
            {
                postDetailReq = new PostDetailNewReq();
                postDetailReq.setTid(Integer.parseInt(tid));
                postReplyListReq.setTid(tid);
                isFinish = true;
            }
            else
            {
                GMToastUtil.showToast(R.string.error_model_null);
                finish();
            }
        }
        else
        {
            GMToastUtil.showToast(R.string.error_model_null);
            finish();
        }
    }

    /**
     * Ignores events from other pages' keys. "renderDone" closes the progress dialog at once and
     * runs renderDone 200 ms later; "clickSwiper" only likes (never unlikes) through the praise
     * button; every other action goes to PostDetailLaunchUtil with the tid and loaded replies.
     */
    public void onEvent(PostDetailClickEvent event)
    {
        if (event.pageKey != pageKey)
        {
            return;
        }
        String action = event.postModel.action;
        if ("renderDone".equals(action))
        {
            GMProgressDialogUtil.cancelProgressDialog();
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    renderDone();
                }
            }, 200);
        }
        else
        {
            new Gson().toJson(replyListResp);
            if (!"clickSwiper".equals(action))
            {
                PostDetailLaunchUtil.execute(event, mContext, tid, replyListResp);
            }
            else
            {
                if(!mainPostResp.isLike()){
                    tv_praise.callOnClick();
                }
            }
        }
    }

    /**
     * Ends a load: it reopens pull-to-refresh, stamps the refresh time and closes the dialog, and
     * enables share and collect only once the main post has loaded.
     */
    public void renderDone()
    {
        isFinish = true;
        pull_webview.onRefreshComplete();
        pull_webview.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
        GMProgressDialogUtil.cancelProgressDialog();
        if (mainPostResp != null)
        {
            forbidTouch(true);
        }
    }

    /**
     * Creates the dialog once, using the permissions passed on the first call, and reuses it
     * afterwards; its callbacks read mainPostResp and tid at the moment they fire.
     */
    public void initShareDialog(boolean isCanDelete, final boolean isCanAddCream, boolean isEditable, int digest, int order)
    {
        if (mShareDialog == null)
        {
            mShareDialog = new PostShareDialog(this, isCanDelete, isCanAddCream, isEditable, digest, order);

            mShareDialog.setOnItemClickListener(new PostShareDialog.OnItemClickListener()
            {
                @Override
                public void onDelete()
                {
                    // The delete request is sent and the screen closes without waiting for the
                    // result.
                    DeleteUtil.deletePost(tid);
                    finish();
                }

                @Override
                public void onEdit()
                {
                    // message_type 1 opens NewEditPostActivity with the post's content_type; any
                    // other value opens EditPostActivity.
                    if (mainPostResp.message_type == 1)
                    {
                        NewEditPostActivity.launchEdit(mContext, Integer.parseInt(tid), mainPostResp.content_type);
                    }
                    else
                    {
                        EditPostActivity.launchEdit(mContext, Integer.parseInt(tid));
                    }
                }

                @Override
                public void onOrder(boolean isInverted)
                {
                    // Changing the order only acts once replies are loaded: it clears the page's
                    // list, switches the order, resets paging and fetches the first page again.
                    if (replyListResp != null && replyListResp.size() > 0)
                    {
                        pull_webview.setMode(PullToRefreshBase.Mode.BOTH);
                        jsInterface.refreshReplyData();
                        postReplyListReq.setInvertedOrder(isInverted);
                        postReplyListReq.resetPage();
                        getPostReplyListData();
                    }
                }

                @Override
                public void onOwner(boolean isAll)
                {

                }

                @Override
                public void onCream(int digest, boolean isCream)
                {
                    // Keeps the post's digest in step with the dialog: the chosen level when
                    // added, 0 when removed.
                    if (isCream)
                    {
                        mainPostResp.digest = digest;
                    }
                    else
                    {
                        mainPostResp.digest = 0;
                    }
                }
            });
        }
    }

    /**
     * After login the viewer's avatar is fetched and the whole post is reloaded.
     */
    public void onEvent(LoginEvent.LoginSuccess success)
    {
        checkLogin();
        onRequest(true);
    }

    public void onEvent(LoginEvent.Logoff logoff)
    {
        Log.d("zf", "login-off");
        PetGotTalentResp petGotTalentResp = new PetGotTalentResp();
        petGotTalentResp.uid = "";
        petGotTalentResp.avatar = "";
        Log.d("zf","petGotTalentResp-logiOff "+petGotTalentResp.toString());
        // Sends the page a model whose uid and avatar are both empty strings, replacing the one
        // from getMyAvatar.
        jsInterface.setMineAvatar(petGotTalentResp);
    }

    /**
     * Uses the check that does not open the login screen, so page load and login events fetch the
     * profile only for a logged-in user.
     */
    public void checkLogin()
    {
        Log.d("zf ","checkLogin "+LoginUtil.checkLoginNoJump());
        if (LoginUtil.checkLoginNoJump())
        {
            getMyInfo();
        }
    }

    public void getMyInfo()
    {
        // The uid goes through a string and is parsed back to int to fill the profile request.
        userProfileReq.uid = Integer.parseInt(String.valueOf(UserUtil.getUid()));
        userProfileReq.httpData(mContext, new GMApiHandler<UserProfileResp>()
        {
            // On success the avatar is sent to the page and stored in UserPreference; both kinds
            // of failure are silently ignored.
            @Override
            public void onGMSuccess(UserProfileResp dataResp)
            {
                Log.d("zf","userInfo "+dataResp.toString());
                getMyAvatar(dataResp);
                UserPreference.getInstance().addUserAvatar(dataResp.avatar);
            }

            @Override
            public void onGMFail(ResultModel rm)
            {
            }

            @Override
            public void onNetFail(ResultModel rm)
            {
            }
        });
    }

    /**
     * Pairs the current uid with the fetched avatar so the page knows the viewer's identity.
     */
    public void getMyAvatar(UserProfileResp userProfileResp)
    {
        PetGotTalentResp petGotTalentResp = new PetGotTalentResp();
        petGotTalentResp.uid = UserUtil.getUid()+"";
        petGotTalentResp.avatar = userProfileResp.avatar;
        Log.d("zf","petGotTalentResp "+petGotTalentResp.toString());
        jsInterface.setMineAvatar(petGotTalentResp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sInstance = this;
        // Registration lets every onEvent method here receive EventBus posts; onDestroy
        // unregisters first.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        // Unregisters before teardown, cancels the pending delayed push, then destroys the
        // WebView.
        EventBus.getDefault().unregister(this);
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }

        WebViewLifeCycleUtil.destroyWebView(wv_content);
        if (mainPostResp != null)
        {
            if (GMStrUtil.isValid(tid))
            {
                // With a loaded post and a valid tid, the final reply count minus one and the like
                // state and count are handed to CommentUtil and PraiseUtil under the numeric tid.
                CommentUtil.commentPost(FormatUtil.str2Long(tid), mainPostResp.replys - 1);
                PraiseUtil.praisePost(FormatUtil.str2Long(tid), mainPostResp.is_like, mainPostResp.like_num);
            }
        }
        super.onDestroy();
        sInstance = null;
    }

    /**
     * Replaced, not refilled, by each successful photo pick in onActivityResult.
     */
    List<String> selectedPath = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions receives the result as well; the bottom reply layout is set up only when
        // every requested permission is now held.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (EasyPermissions.hasPermissions(sInstance, permissions))
        {
            initBottomLayout();
        }

    }

    @Override
    public void onBackPressed()
    {
        // The reply layout handles Back first, for example to close its panel; only when it
        // declines does the activity handle it.
        if (post_detail_reply_layout.onBackPressed())
        {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Hides the keyboard whenever the screen is paused, using the title bar as the view for
        // the input method.
        SoftKeyboardUtil.hideInputMethod(mContext, titlebar_post_detail);
    }

    /**
     * Decides in this order: comment text adds a comment; otherwise a delete flag removes a
     * comment (pid and cid) or a floor (pid only); otherwise the event sets or clears praise on
     * the same target.
     */
    public void onEvent(PostFloorEvent event)
    {
        if (GMStrUtil.isValid(event.commentInfo))
        {
            jsInterface.comment(event.pid, event.commentInfo);
        }
        else if (event.isDelete)
        {
            if (GMStrUtil.isValid(event.cid) && GMStrUtil.isValid(event.pid))
            {
                jsInterface.deleteFloorReply(event.pid, event.cid);
            }
            else if (GMStrUtil.isValid(event.pid))
            {
                jsInterface.deleteFloor(event.pid);
            }
        }
        else
        {
            if (GMStrUtil.isValid(event.cid) && GMStrUtil.isValid(event.pid))
            {
                jsInterface.praiseComment(event.pid, event.cid, event.isPraise);
            }
            else if (GMStrUtil.isValid(event.pid))
            {
                jsInterface.praise(event.pid, event.isPraise);
            }
        }
    }

    public void onEvent(DeleteDynamicEvent.PostFloor event)
    {
        // Acts only on deletes for this post's tid and skips the call if the bridge is not set up.
        if (tid != null && tid.equals(event.tid) && GMStrUtil.isValid(event.pid))
        {
            if (jsInterface != null)
            {
                jsInterface.deleteFloor(event.pid);
            }
        }
    }

    public void onEvent(DeleteDynamicEvent.PostReply event)
    {
        // Removes a single comment from a floor, again only for this tid and only when both pid
        // and cid are valid.
        if (tid != null && tid.equals(event.tid) && GMStrUtil.isValid(event.pid) && GMStrUtil.isValid(event.cid))
        {
            if (jsInterface != null)
            {
                jsInterface.deleteFloorReply(event.pid, event.cid);
            }
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon)
    {
        // Emoji taps are passed on as an EmojiEvent for whichever input listens for them.
        EventBus.getDefault().post(new EmojiEvent(emojicon));
    }

    @Override
    public void onEmojiconBackspaceClicked(View view)
    {
        // Backspace is passed on through EmojiEvent's int constructor.
        EventBus.getDefault().post(new EmojiEvent(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("zf","selected photo from albums");
        Log.d("zf","requestCode "+requestCode);
        Log.d("zf","resultCode "+resultCode);
        Log.d("zf","Intent data "+data);

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks leave selectedPath and the input unchanged.
        if(resultCode == RESULT_OK){
            // The old list is cleared before being replaced by Matisse's path list, and a
            // non-empty result is handed to the reused FineInput.
            selectedPath.clear();
            selectedPath = Matisse.obtainPathResult(data);
            Log.d("zf","selected photo from selectedPath "+selectedPath);
            if(selectedPath.size() > 0){
                Log.d("zf","selected photo from selectedPath-1 "+selectedPath.get(0));
                fineInput.setImages(selectedPath);
            }
        }

    }
}
