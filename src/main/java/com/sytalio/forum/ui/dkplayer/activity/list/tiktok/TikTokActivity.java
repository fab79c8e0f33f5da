/*
 * Shows short videos as vertically paged full-screen items, playing one at a time, with a bottom
 * sheet of comments where the user can post, reply under a comment and delete their own. A list of
 * videos arrives in the launching bundle under KEY_DATA, or comes from a detail request for a
 * single tid, and more pages are fetched when the last page is selected. startPlay rebinds
 * mIjkVideoView, the static tid and tv_comment to the visible page, so later comment loads,
 * replies and count updates apply to that video. The list state lives in data, page and islock;
 * the comment sheet state lives in replyListResp, postReplyListReq, isLoadingData and
 * video_reply_num. Comment clicks and generated share images arrive as EventBus events, which is
 * why onCreate registers and onDestroy unregisters.
 */
package com.sytalio.forum.ui.dkplayer.activity.list.tiktok;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.gm.login.utils.LoginUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.entity.club.CommentModel;
import com.sytalio.forum.entity.club.PostCommentReq;
import com.sytalio.forum.entity.club.PostCommentResp;
import com.sytalio.forum.entity.club.PostDetailNewReplyListModel;
import com.sytalio.forum.entity.club.PostDetailNewReplyListReq;
import com.sytalio.forum.entity.club.PostDetailNewReq;
import com.sytalio.forum.entity.club.PostDetailNewResp;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.entity.club.PostReplyReq;
import com.sytalio.forum.entity.club.RecommendVideoReq;
import com.sytalio.forum.entity.club.RecommendVideoResp;
import com.sytalio.forum.entity.delete.DeleteContentReq;
import com.sytalio.forum.entity.homepage.DetailShareModel;
import com.sytalio.forum.entity.homepage.VideoCommentSendReq;
import com.sytalio.forum.entity.share.BaseShareModel;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.EmojiEvent;
import com.sytalio.forum.ui.dkplayer.activity.utils.SoftKeyBoardListener;
import com.sytalio.forum.ui.dkplayer.adapter.CommitAdapter;
import com.sytalio.forum.ui.dkplayer.adapter.TikTokAdapter;
import com.sytalio.forum.ui.dkplayer.widget.controller.TikTokController;
import com.sytalio.forum.ui.tab_club.gm_input.FineInput;
import com.sytalio.forum.ui.tab_find.view.ReportShareDialog;
import com.sytalio.forum.utils.ActivityStatusUtil;
import com.sytalio.forum.utils.CheckBindPhoneUtil;
import com.sytalio.forum.utils.data.CommentUtil;
import com.sytalio.forum.views.PublishToast;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Emoji taps and backspace from the emoji fragments are not applied here; they are reposted on
 * EventBus as EmojiEvent for the input widget to handle.
 */
public class TikTokActivity extends AppCompatActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    private static final String TAG = "TikTokActivity";

    protected static final int LOAD_PAGE_START = 1;

    //跳转方式一
    public static int tid;

    /**
     * Starts as the player built in onCreate, then startPlay replaces it with the video_view of
     * each page it binds; onPause, onResume, onDestroy and the page release callback act on
     * whichever player it holds at that moment.
     */
    private IjkVideoView mIjkVideoView;
    private RecyclerView mRecyclerView;
    private TikTokController mTikTokController;
    AbTitleBar title_bar;
    protected PullToRefreshListView refreshListView;
    private SoftKeyBoardListener softKeyBoardListener;
    private ArrayList<BaseCommentListModel> commentList = new ArrayList<>();

    //跳转方式二
    public static String KEY_DATA = "KEY_DATA";
    //跳转方式二
    public static int videoListCount = 0;
    /**
     * Index of the page to scroll to and play first; launch sets it and onCreate and
     * onInitComplete read it, so a stale value from an earlier launch stays until the next launch
     * overwrites it.
     */
    public static int startIndex = 0;
    //跳转方式三：只带 tid 的 Intent（如推送通知），先按方式一取到视频
    public static final String KEY_TID = "KEY_TID";

    private View commit; // 底部评论弹出层
    private TextView tv_shape;
    private TextView tv_shape2;
    private TextView tv_context;
    private LinearLayout ll_cancel;
    private RecyclerView recyclerViewCommit;
    private CommitAdapter commitAdapter;
    RelativeLayout iv_reply_pop;
    LinearLayout iv_reply_bg;
    TextView iv_reply;
    TextView iv_content;
    TextView iv_pop_cancel;
    LinearLayout iv_reply_show;
    LinearLayout iv_delete;
    private EditText commentInputBox;
    private RelativeLayout commentInputWrap;
    private RelativeLayout fake_input;
    private RelativeLayout rl_all,rl_bottom;
    private TextView tv_commentcount;
    private FineInput fineInput;
    private String video_id;
    /**
     * Reply target sent as reply_id; reset to "0" after a successful reply or when the sheet
     * closes, and reused by the bind-phone retry in reply.
     */
    private String reply_floor_id = "0";
    /**
     * Comment count shown in the sheet header; taken from the page's tv_comment text when the
     * sheet opens and raised by one after each successful reply or comment.
     */
    private int video_reply_num;
    private EditText et_context;
    private TextView tv_send;
    private String reply_content;
    /**
     * Set after a successful reply and cleared whenever a page is released, so it only covers the
     * page currently showing.
     */
    private boolean hasReplied = false;
    /**
     * While true, reaching the bottom of the comment list does not call loadMore; it becomes true
     * when the list is short or the server answers code 11112, and resets on refresh.
     */
    boolean isLoadingData = false;
    private boolean isScroll = true;
    private Animation showAction;
    private ViewPagerLayoutManager layoutManager;
    private TikTokAdapter tikTokAdapter;
    private Context mContext;
    /**
     * Only stores the id and starts the detail request; the screen opens later, from the request
     * callback, and nothing opens if the request fails.
     */
    public static void launch(Context context, int tid) {
        TikTokActivity.tid = tid;

        getMainPostData(context);
    }
    /**
     * The list is serialized into the bundle, while its size and start index go into static fields
     * that the new instance reads in onCreate.
     */
    public static void launch(Context context, ArrayList<RecommendVideoResp> resps, int currentpage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, resps);
        videoListCount = resps.size();
        startIndex = currentpage;
        ActivityUtil.startActivity(context, TikTokActivity.class, bundle);
    }

    //解析数据
    public ArrayList<RecommendVideoResp> getData() {
        return (ArrayList<RecommendVideoResp> )getIntent().getExtras().getSerializable(KEY_DATA);
    }
    /**
     * Turns one post detail into a one-item video list by copying fields across, then launches at
     * index 0; a failure only shows the server or network message.
     */
    public static void getMainPostData(Context context) {
        PostDetailNewReq req = new PostDetailNewReq();
        req.tid = TikTokActivity.tid;
        req.httpData(context, new GMApiHandler<PostDetailNewResp>() {
            @Override
            public void onGMSuccess(PostDetailNewResp info) {
                ArrayList<RecommendVideoResp> data2 = new ArrayList<RecommendVideoResp> ();
                RecommendVideoResp resp = new RecommendVideoResp();
                resp.video_url = info.video_url;
                resp.tid = info.tid;
                resp.pid = info.pid;
                resp.uid = info.uid;
                resp.replies = info.replys;
                resp.like_num = info.like_num;
                resp.is_like = info.is_like;
                resp.images = info.images;
                resp.avatar = info.avatar;
                resp.username = info.username;
                resp.subject = info.subject;
                resp.content = info.content;
                resp.image_height = info.image_height;
                resp.image_width = info.image_width;
                resp.is_collect = info.is_collect;
                resp.location = info.location;
                resp.tags = info.tags;
                resp.is_follow = info.is_follow;
                resp.content_type = info.content_type;

                data2.add(resp);
                // context here is the one handed to getMainPostData, which is the application
                // context when called from the KEY_TID branch of onCreate.
                TikTokActivity.launch(context, data2, 0);

            }

            @Override
            public void onGMFail(ResultModel result) {
                GMToastUtil.showToast(result.message);
            }

            @Override
            public void onNetFail(ResultModel result) {
                GMToastUtil.showToast(result.message);
            }
        });
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent carrying only a tid is forwarded to the detail request and this instance
        // finishes at once; the application context is passed because the callback fires after
        // this activity is gone, and onDestroy must tolerate the missing player and EventBus
        // registration.
        if (getIntent().hasExtra(KEY_TID)) {
            launch(getApplicationContext(), getIntent().getIntExtra(KEY_TID, 0));
            finish();
            return;
        }
        // Registers for onEvent(CommentsEvent.VideoComment) and onEvent(String); onDestroy
        // unregisters after releasing the player.
        EventBus.getDefault().register(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // setInit runs before setContentView so the black status bar applies to the first frame.
        setInit();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.str_tiktok);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        mContext = this;
        setContentView(R.layout.dkplayer_activity_tiktok);
        // setView must follow setContentView and precede the wiring below, which uses
        // recyclerViewCommit and fake_input found there.
        setView();

        //设置状态栏透明
        setStatusBarTransparent();
        title_bar = (AbTitleBar)findViewById(R.id.title_bar);
        title_bar.setBackgroundColor(getResources().getColor(R.color.trans));
        title_bar.setLeftVisible();
        title_bar.getLefIcon().setImageResource(R.drawable.ic_arrow_left_white);
        title_bar.setDividerVisible(View.GONE);

        // 播放器配置
        mIjkVideoView = new IjkVideoView(this);

        // Looping means each page repeats its video until the user swipes away.
        PlayerConfig config = new PlayerConfig.Builder()
                .setLooping()
                .build();
        mIjkVideoView.setPlayerConfig(config);

        mTikTokController = new TikTokController(this);
        mIjkVideoView.setVideoController(mTikTokController);

        mRecyclerView = findViewById(R.id.rv);
        tikTokAdapter = new TikTokAdapter(this);
        // With dateline 0 and isNew false this reads the bundle list and, if it is non-empty,
        // hands it to the adapter; tikTokAdapter and mRecyclerView must exist first because
        // dealGetedData uses both.
        reqVideoList(false,0,0);

        layoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(tikTokAdapter);
        // Positions the pager on the requested item before layout, so onInitComplete finds that
        // page attached.
        mRecyclerView.scrollToPosition(startIndex);

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //初始化播放第一条
                if (mCurrentPosition > 0) { //从第几条进入播放
                    // When a position was already recorded, playback starts one page after it, for
                    // example mCurrentPosition 3 plays index 4; otherwise it starts at startIndex.
                    startPlay(mCurrentPosition + 1);
                } else {
                    startPlay(startIndex);
                }

            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // The assignment makes the following check hold every time, so every page release
                // pauses, stops and releases the shared player before the next page binds its own.
                mCurrentPosition = position;
                if (mCurrentPosition == position) {
                    mIjkVideoView.pause();
                    mIjkVideoView.stopPlayback();
                    mIjkVideoView.release();

                }
                hasReplied = false;
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Fires when the recorded page is the last one, for example index 9 of a 10-item
                // list; page is raised even if islock skips the request, and the selected item's
                // dateline plus position + 1 become the cursor and scroll target.
                if(mCurrentPosition+1 == data.size()){
                    int dateline = data.get(position).dateline;
                    page++;
                    if(!islock){
                        reqVideoList(true,dateline,position+1);
                    }
                }

                // Playback only restarts when the selected page differs from the one recorded, so
                // repeated callbacks for the same page keep the current video running.
                if (mCurrentPosition != position) {
                    startPlay(position);
                    mCurrentPosition = position;
                }
            }
        });



        tikTokAdapter.setOnItemClickListerer(new TikTokAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, String arg, View share, View room, View more) {
                if (arg.equals("back")) {
                    // The player's own back handling runs first; when it consumes the press the
                    // activity stays open.
                    if (mIjkVideoView.onBackPressed()) {
                        return;
                    }
                    finish();
                } else if (arg.equals("commit")) {
                    // The count is parsed from tv_comment, which startPlay bound to the last page
                    // it played; Integer.parseInt throws if that text is not a plain integer.
                    String videoId = data.get(position).tid + "";
                    video_reply_num = Integer.parseInt(tv_comment.getText().toString())
                            ;
                    video_id = videoId;
                    showCommitDialog();
                    // Opens the sheet first, then reloads comments from the first page for the
                    // static tid set by startPlay.
                    onRequest(true);
                }
            }
        });

        // The adapter holds the same replyListResp list that the request callbacks fill and clear,
        // so a change to that list needs only a notify call to show.
        commitAdapter = new CommitAdapter(replyListResp, this);
        recyclerViewCommit.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCommit.setAdapter(commitAdapter);

        iv_reply_bg = findViewById(R.id.iv_reply_bg);
        iv_reply_pop = findViewById(R.id.iv_reply_pop);
        iv_reply_show = findViewById(R.id.iv_reply_show);
        iv_content = findViewById(R.id.iv_content);
        iv_reply = findViewById(R.id.iv_reply);
        iv_pop_cancel = findViewById(R.id.iv_pop_cancel);
        iv_delete = findViewById(R.id.iv_delete);
        // Tapping the dimmed backdrop closes the reply/delete popup without acting.
        iv_reply_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_reply_bg.setVisibility(View.GONE);
                iv_reply_pop.setVisibility(View.GONE);
            }
        });

        generate_pic = (SimpleDraweeView)findViewById(R.id.generate_pic);

        recyclerViewCommit.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next comment page only once scrolling has stopped and the list cannot
                // move further down, and only while isLoadingData is false.
                if(newState == RecyclerView.SCROLL_STATE_IDLE
                        && !recyclerViewCommit.canScrollVertically(1)){
                    if(!isLoadingData){
                        loadMore();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });

        fake_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog();
            }
        });
    }

    int lastVisibleItem;
    private TextView tv_comment;
    SimpleDraweeView generate_pic;

    /**
     * Binds the first attached child of the RecyclerView as the playing page; a position at or
     * beyond data.size() returns before touching any view.
     */
    private void startPlay(final int position) {

        if(data.size()<=position)return;

        View itemView = mRecyclerView.getChildAt(0);

        FrameLayout mPlayerContainer;
        ImageView mThumb;
        mPlayerContainer = itemView.findViewById(R.id.root_view);
        mThumb = itemView.findViewById(R.id.img_play);
        // Rebinding the field to this page's player is what makes the lifecycle callbacks and page
        // release act on the video now showing.
        mIjkVideoView = itemView.findViewById(R.id.video_view);
        TextView shareBnt = itemView.findViewById(R.id.share_video);


        // The first image, if any, becomes the controller's thumbnail with black as placeholder
        // until it loads.
        if (data.get(position).images.size() > 0) {
            Glide.with(this)
                    .load(data.get(position).images.get(0).url)
                    .placeholder(android.R.color.black)
                    .into(mTikTokController.getThumb());
        }
        //设置视频地址
        String url = data.get(position).video_url;
        mIjkVideoView.setUrl(url);

        int video_width = data.get(position).image_width;
        int video_height = data.get(position).image_height;
        int heightPixels = getScreenHeight(mContext);
        int realHeight = getRealHeight(mContext);
        int barHeight = getNavigationBarHeight(mContext);

        // Portrait videos get scale 5 only when taller than wide and the window fills the screen,
        // e.g. 1080x1920 with heightPixels 1794, navigation bar 126 and real height 1920 (1794+126
        // = 1920); square videos fall to the default.
        if(video_height>=video_width){ //竖视频
            if(((barHeight+heightPixels) == realHeight || heightPixels == realHeight) && video_height > video_width){
                mIjkVideoView.setScreenScale(5);
            }else{
                mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
            }
        }else{
            // Integer ratio checks: 1920x1080 gives 1920*9/16 = 1080 and takes 16:9; 1440x1080
            // gives 1440*3/4 = 1080 and takes 4:3; 1000x563 gives 562 and takes the default.
            if(video_width*9/16 == video_height){  //横视频
                mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_16_9);
            }else if(video_width*3/4 == video_height){
                mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_4_3);
            }else{
                mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
            }
        }

        //播放
        mIjkVideoView.start();
        // Tapping the cover toggles playback based on the player's actual state and fades the
        // cover in when paused and out when playing.
        mThumb.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                if (mIjkVideoView.isPlaying()){
                    mThumb.animate().alpha(1.0f).start();
                    mIjkVideoView.pause();
                    isPlaying = false;
                }else {
                    mThumb.animate().alpha(0.0f).start();
                    mIjkVideoView.start();
                    isPlaying = true;
                }
            }
        });
        // A new share dialog is built for each played page; onEvent(String) also replaces it.
        dialog = new ReportShareDialog(this);
        shareBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu(data.get(position));
            }
        });

        // The static tid now names the visible video, which getPostReplyListData and toReply send
        // to the server.
        tid = data.get(position).tid;
        // tv_comment is rebound per page so that reply success handlers update the count on the
        // page being watched.
        tv_comment = itemView.findViewById(R.id.tv_comment);
    }
    //获取底部导航栏高度
    public static int getNavigationBarHeight(Context context) {
        // Reads the system navigation bar dimension; -1 when the resource is not found, which then
        // never matches in startPlay's height sum.
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId):-1;
    }
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // getMetrics can report less than the physical height when system bars are excluded, which
        // is why startPlay compares it with getRealHeight.
        return outMetrics.heightPixels;
    }

   /**
    * API 17+ uses getRealMetrics; API 14-16 calls the hidden getRawHeight by reflection, falling
    * back to getMetrics on any exception; below 14 it returns 0.
    */
   public static int getRealHeight(Context mContext) {
        int h = 0;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm);
            h = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 14) {
            try {
                h = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
                display.getMetrics(dm);
                h = dm.heightPixels;
            }
        }
        return h;
    }

    /**
     * Index of the page whose video last started; onPageSelected compares against it and
     * onPageRelease overwrites it.
     */
    private int mCurrentPosition;
    /**
     * Items the pager shows; replaced by the bundle list or a passed list, then grown by appended
     * pages.
     */
    ArrayList<RecommendVideoResp> data = new ArrayList<>();
    RecommendVideoReq homVideoListReq = new RecommendVideoReq();
    protected AtomicBoolean isLoading = new AtomicBoolean(false);
    protected AtomicBoolean isFinished = new AtomicBoolean(false);
    protected AtomicInteger currentPage = new AtomicInteger(0);
    private boolean mBackPressed;
    /**
     * True while a video page request is in flight, so a second request for more pages is not
     * started.
     */
    public boolean islock = false;
    /**
     * Holds the comment paging cursor: loadMore sets latest_time and is_filed from the last loaded
     * item, and onRequest(true) resets it.
     */
    public PostDetailNewReplyListReq postReplyListReq = new PostDetailNewReplyListReq();
    public ArrayList<PostDetailNewReplyListModel> replyListResp = new ArrayList<>();
    public PostDetailNewReplyListModel replyFloorItem = new PostDetailNewReplyListModel();
    VideoCommentSendReq vsendReq = new VideoCommentSendReq();
    PostReplyReq postReplyReq = new PostReplyReq();
    private PostCommentReq mRequestParam = new PostCommentReq();

    /**
     * Fetches page 1 into the caller's list and launches at index 0; on either failure it still
     * launches with whatever the list held.
     */
    public static void reqVideoListData(Context context, ArrayList<RecommendVideoResp> data) {
        final RecommendVideoReq req = new RecommendVideoReq();
        req.page = 1;

        req.httpData(context, new GMApiHandler<RecommendVideoResp[]>() {
            @Override
            public void onGMSuccess(RecommendVideoResp[] result) {

                for (RecommendVideoResp temp : result) {
                    data.add(temp);
                }
                TikTokActivity.launch(context, data, 0);
            }

            @Override
            public void onGMFail(ResultModel result) {

                TikTokActivity.launch(context, data, 0);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                TikTokActivity.launch(context, data, 0);
            }
        });
    }


    /**
     * Page number sent with video list requests; starts at 0, rises in onPageSelected and drops
     * back after a failed load of a new page.
     */
    public int page = 0;

    public void reqVideoList(boolean isNew,int dateline,int postion) {
        // A dateline of 0 or less resets data to the bundle list, which happens for the initial
        // onCreate call.
        if (dateline <= 0) {
            this.data = (ArrayList<RecommendVideoResp> )getIntent().getExtras().getSerializable(KEY_DATA);
        }
        // A non-empty list with isNew false is shown directly; otherwise a request for the current
        // page runs and its results are appended to data.
        if(this.data.size() > 0 && this.data != null && !isNew){
            dealGetedData(data,0);
        }else{
            islock = true;
            homVideoListReq.page = page;
            homVideoListReq.httpData(this, new GMApiHandler<RecommendVideoResp[]>() {
                @Override
                public void onGMSuccess(RecommendVideoResp[] result) {
                    for (RecommendVideoResp temp : result) {
                        data.add(temp);
                    }
                    // For example, a 10-item list plus a 10-item page gives size 20, so postion 10
                    // is in range and the view scrolls to the first new item; an empty page leaves
                    // the adapter untouched.
                    if(postion < data.size()){
                        dealGetedData(data,postion);
                    }

                    islock = false;
                }
                @Override
                public void onGMFail(ResultModel result) {
                    islock = false;
                    // A failed load of the next page steps the page back, so the next one asks for
                    // it again.
                    if (isNew) {
                        page--;
                    }
                }

                @Override
                public void onNetFail(ResultModel resultModel) {
                    islock = false;
                    if (isNew) {
                        page--;
                    }
                }
            });
        }

    }
    /**
     * Setting the adapter again rebinds every item; the scroll is skipped for position 0 or
     * anything out of range.
     */
    public void dealGetedData(ArrayList<RecommendVideoResp> data,int postion){

        this.data = data;
        tikTokAdapter.setData(data);
        mRecyclerView.setAdapter(tikTokAdapter);

        if(postion>0 && postion < this.data.size()){
            mRecyclerView.scrollToPosition(postion);
        }
    }


    /**
     * 设置界面控件
     */
    private void setView() {
        // Finds the comment sheet views that onCreate and the comment methods use; it must run
        // after setContentView.
        commit = findViewById(R.id.commit);
        tv_shape = findViewById(R.id.tv_shape);
        ll_cancel = findViewById(R.id.ll_cancel);
        tv_commentcount = findViewById(R.id.tv_commentcount);
        recyclerViewCommit = (RecyclerView) findViewById(R.id.recyclerViewCommit);
        commentInputBox = (EditText) findViewById(R.id.video_rich_edit);
        commentInputWrap = (RelativeLayout) findViewById(R.id.reply_bottom_box);
        fake_input = (RelativeLayout) findViewById(R.id.fake_input);

    }

    @Override
    protected void onPause() {
        // mIjkVideoView is the player startPlay bound to the page being watched; onResume starts
        // it again.
        mIjkVideoView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIjkVideoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 方式三只转去取视频：没建播放器，也没注册 EventBus
        if (mIjkVideoView == null) {
            return;
        }
        mIjkVideoView.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        mBackPressed = true;
        super.onBackPressed();
    }

    private void showPopMenu(RecommendVideoResp recommendVideoResp) {
        // The share link carries the video's tid as its id parameter.
        String shareUrl = "https://video-share.example/share/video?id="+recommendVideoResp.tid;
        BaseShareModel baseModel = new BaseShareModel();
        baseModel.type = 1;
        baseModel.title = recommendVideoResp.subject;
        baseModel.imageUrl = recommendVideoResp.images.size()>0?recommendVideoResp.images.get(0).url:"";
        baseModel.shareUrl = shareUrl;

        DetailShareModel model = new DetailShareModel();
        model.uid = recommendVideoResp.uid+"";
        model.id = recommendVideoResp.tid+"";
        model.type = 1;
        // Title falls back to the content when the subject is empty, and the image and QR code
        // urls both come from the first image or are empty when there is none.
        model.title = StringUtils.isEmpty(recommendVideoResp.subject)?recommendVideoResp.content:recommendVideoResp.subject;
        model.imageUrl = recommendVideoResp.images.size()>0?recommendVideoResp.images.get(0).url:"";
        model.shareUrl = shareUrl;
        model.isCollected = recommendVideoResp.is_collect;
        model.content_type = recommendVideoResp.content_type;
        model.qrcode_url = model.imageUrl;
        model.avatar = recommendVideoResp.avatar;
        model.nickname = recommendVideoResp.username;
        dialog.setShareModel(model);
        dialog.show();
    }

    private void setInit() {
        // On Lollipop and later this stops the translucent status bar flag and paints the bar
        // black via the system bar background flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
    }

    /**
     * 设置沉浸式状态栏透明
     */
    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Zeroing the top inset lets the content draw under the status bar while keeping side
            // and bottom insets; requestApplyInsets applies it right away, and the bar colour then
            // turns transparent.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 展示评论框
     */
    public void showCommitDialog() {
        // The count shown is video_reply_num set by the comment button; both the cancel row and
        // the shaded area above close the sheet through resetData.
        if (commitAdapter != null) {
            commitAdapter.notifyDataSetChanged();
        }
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        commit.startAnimation(showAction);
        commit.setVisibility(View.VISIBLE);
        tv_shape.setVisibility(View.VISIBLE);
        isScroll = false;
        tv_commentcount.setText("全部评论(" + video_reply_num + ")");
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetData();
            }
        });
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetData();
            }
        });

    }

    //重置数据
    private void resetData() {
        // Closing the sheet empties the loaded comments and clears the reply target, so the next
        // opening starts from a fresh first page.
        commit.setVisibility(View.GONE);
        tv_shape.setVisibility(View.GONE);
        isScroll = true;

        cleanCommentList();

        SoftKeyboardUtil.hideInputMethod(mContext, commentInputBox);
        reply_floor_id = "0";
        commentInputBox.setText("");
        commentInputBox.setHint("发表评论");
        isLoadingData = false;
        // Adapter state 1 undoes the state 2 set when the end of comments was reached.
        commitAdapter.changeState(1);
        currentPage.set(0);

    }

    private void setSoftKeyBoardListener() {
        // 初始化
        softKeyBoardListener = new SoftKeyBoardListener(TikTokActivity.this);
        // 设置软键盘的监听
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.LayoutParams params = commentInputWrap.getLayoutParams();
                commentInputWrap.setPadding(0, 0, 0, height);
                commentInputWrap.setLayoutParams(params);
                // 状态 软键盘显示
                commentInputWrap.setVisibility(View.VISIBLE);
                commentInputBox.setFocusable(true);
                commentInputBox.setFocusableInTouchMode(true);
                commentInputBox.setCursorVisible(true);
                commentInputBox.requestFocus();
            }

            @Override
            public void keyBoardHide(int height) {
                commentInputBox.setFocusable(false);
                commentInputBox.setFocusableInTouchMode(false);
                commentInputBox.setCursorVisible(false);
            }
        });

        commentInputBox.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);
            }
        });
        // 每第二次触摸时恢复焦点和光标
        commentInputBox.setOnTouchListener(new View.OnTouchListener() {
            int flag = 0;

            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                flag++;
                if (flag == 2) {
                    flag = 0;
                    commentInputBox.setFocusable(true);
                    commentInputBox.setFocusableInTouchMode(true);
                    commentInputBox.setCursorVisible(true);
                }

                return false;
            }
        });
    }

    /**
     * 回复视频
     */
    public void reply(final String id, final String reply_id, final String content) {
        // Sends a video comment with the given id, reply target and text; on success it clears the
        // loaded list, raises the count, writes it to the sheet and the page, and records it with
        // CommentUtil.
        vsendReq.video_id = id;
        vsendReq.reply_id = reply_id;
        vsendReq.content = content;
        vsendReq.httpData(mContext, new GMApiHandler<AwardModel>() {

            @Override
            public void onGMSuccess(AwardModel model) {
                // 回复成功后清空评论列表并重置状态
                hasReplied = true;
                cleanCommentList();
                isLoadingData = false;
                commitAdapter.changeState(1);
                currentPage.set(0);

                SoftKeyboardUtil.hideInputMethod(mContext, commentInputBox);
                reply_floor_id = "0";
                commentInputBox.setText("");
                commentInputBox.setHint("发表评论");
                //评论数+1
                video_reply_num = video_reply_num + 1;
                tv_commentcount.setText("全部评论(" + video_reply_num + ")");
                tv_comment.setText(video_reply_num+"");
                CommentUtil.commentVideo(FormatUtil.str2Long(id), video_reply_num);

            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                // On result code 25901 while the activity is still running, the bind-phone flow
                // starts and, on success, retries with the fields video_id, reply_floor_id and
                // reply_content.
                if (result.code == 25901
                        && ActivityStatusUtil.isRunning(mContext)) {

                    CheckBindPhoneUtil.bindPhone(TikTokActivity.this, new BindPhoneActivity.OnAuthListener() {
                        @Override
                        public void onSuccess() {
                            reply(video_id, reply_floor_id, reply_content);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                //取消Loading框
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * removeAll with the list itself empties it in place, keeping the adapter's reference to the
     * same list; resetting the adapter then redraws from an empty list.
     */
    private void cleanCommentList() {
        if (replyListResp.size() > 0) {
            // 清空一级列表
            replyListResp.removeAll(replyListResp);
            commitAdapter.notifyDataSetChanged();
            recyclerViewCommit.setAdapter(commitAdapter);
        }
    }



    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EventBus.getDefault().post(new EmojiEvent(emojicon));
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // The backspace event is built from the int constructor with 1, unlike the emoji event
        // built from the tapped Emojicon.
        EventBus.getDefault().post(new EmojiEvent(1));
    }

    /**
     * 显示输入评论框
     */
    public void showInputDialog() {
        // One FineInput is created lazily and shared with showInputCommentDialog; each call
        // replaces the send listener, so the latest dialog decides where the text goes.
        if (fineInput == null) {
            fineInput = new FineInput(this);
        }
        fineInput.setEditType(2);
        fineInput.isShowImages(false);
        fineInput.isShowAtUsers(false);
        fineInput.showInput();
        fineInput.setOnSendListener(new FineInput.OnSendListener() {

            @Override
            public void onSend() {
                String message = fineInput.getEditContent();
                if (LoginUtil.checkLogin(mContext, false)) {
                    // Only an empty string is rejected; whitespace-only text is still sent.
                    if (!"".equals(message)) {
                        toReply(message);
                    } else {
                        GMToastUtil.showToast("请输入内容");
                    }
                }
            }
        });
    }

    /**
     * 请求评论列表
     */
    public void onRequest(boolean isRefresh) {
        if (isRefresh) {
            // A refresh resets the request's paging so the first comment page is fetched;
            // otherwise the cursor set by loadMore is kept.
            postReplyListReq.resetPage();
        }
        getPostReplyListData();
    }
    public void getPostReplyListData() {
        // Uses the static tid, which startPlay set to the visible video.
        postReplyListReq.setTid(tid + "");
        postReplyListReq.httpData(this, new GMApiHandler<PostDetailNewReplyListModel[]>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] byteBody) {
                super.onSuccess(statusCode, headers, byteBody);
            }

            @Override
            public void onGMSuccess(PostDetailNewReplyListModel[] result) {

                handlReplyListtData(result);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Code 11112 stops further paging by setting isLoadingData and switching the
                // adapter to state 2; other failures show the server message.
                if (result.code == 11112) {
                    isLoadingData = true;
                    commitAdapter.changeState(2);
                } else {
                    GMToastUtil.showToast(result.message);
                }
            }

            //自定义网络错误异常信息
            @Override
            public void onNetFail(ResultModel result) {
                GMToastUtil.showToast(result.message);
            }
        });
    }

    /**
     * 处理评论列表的数据
     */
    public void handlReplyListtData(PostDetailNewReplyListModel[] datas) {
        ArrayList<PostDetailNewReplyListModel> ls = (ArrayList<PostDetailNewReplyListModel>) CollectionUtil.arrayToArrayList(datas);
        replyListResp.addAll(ls);

        if(replyListResp.size() < 20){
            isLoadingData = true;
            commitAdapter.changeState(2);
        }else{
            isLoadingData = false;
        }
        commitAdapter.setData(replyListResp);
    }
    /**
     * The next page is asked for relative to the last loaded item's dateline and is_filed; nothing
     * happens when the list is empty.
     */
    public void loadMore() {
        if (replyListResp != null && replyListResp.size() > 0) {
            int lastPostion = replyListResp.size() - 1;
            int dateLine = replyListResp.get(lastPostion).dateline;
            int is_filed = replyListResp.get(lastPostion).is_filed;
            postReplyListReq.latest_time = dateLine;
            postReplyListReq.is_filed = is_filed;
            getPostReplyListData();
        }

    }

    /**
     * 提交回复
     */
    public void toReply(final String msg) {
        // Posts a top-level reply for the static tid; on success the new floor is built locally
        // and put at index 0, so it appears without reloading the list.
        postReplyReq.setTid(tid + "");
        postReplyReq.setMessage(msg);
        GMNetRequest.getInstance().post(mContext, postReplyReq, new GMApiHandler<PostFloorModel>() {
            @Override
            public void onGMSuccess(PostFloorModel result) {
                PublishToast.showReplyAwardToast(GlobalContext.getContext(), result.award, result.integral);
                GMProgressDialogUtil.cancelProgressDialog();
                video_reply_num = video_reply_num + 1;
                tv_commentcount.setText("全部评论(" + video_reply_num + ")");
                tv_comment.setText(video_reply_num+"");
                PostDetailNewReplyListModel postDetailNewReplyListModel = new PostDetailNewReplyListModel();
                postDetailNewReplyListModel.tid = tid;
                // pid and author id arrive as strings and are parsed here; a non-numeric value
                // throws NumberFormatException inside the success handler.
                postDetailNewReplyListModel.pid = Integer.parseInt(result.getPid());
                postDetailNewReplyListModel.uid = Integer.parseInt(result.getAuthorid());
                postDetailNewReplyListModel.username = result.getAuthor();
                postDetailNewReplyListModel.avatar = result.getAvatar();
                postDetailNewReplyListModel.group_title = result.getGrouptitle();
                postDetailNewReplyListModel.content = result.getMessage();
                postDetailNewReplyListModel.comment_nums = 0;
                postDetailNewReplyListModel.like_num = 0;
                postDetailNewReplyListModel.is_like = 0;
                // The local item's time is the current time in whole seconds with a fixed display
                // label, standing until the list is next loaded from the server.
                postDetailNewReplyListModel.dateline = Integer.parseInt(String.valueOf(System.currentTimeMillis()/1000));
                postDetailNewReplyListModel.show_time = "刚刚";
                postDetailNewReplyListModel.comments = new ArrayList<>();
                postDetailNewReplyListModel.images = result.getRelyImages();


                replyListResp.add(0,postDetailNewReplyListModel);
                commitAdapter.setData(replyListResp);
                recyclerViewCommit.scrollToPosition(0);
                recyclerViewCommit.smoothScrollToPosition(0);
                fineInput.reset();
                fineInput.dismiss(101);

            }

            @Override
            public void onGMFail(ResultModel result) {
                GMToastUtil.showToast(result.message);
                GMProgressDialogUtil.cancelProgressDialog();

                // On code 25901 while the activity is running, the bind-phone flow starts and a
                // successful bind resends the same message.
                if (result.code == 25901
                        && ActivityStatusUtil.isRunning(mContext)) {
                    CheckBindPhoneUtil.bindPhone((Activity)mContext, new BindPhoneActivity.OnAuthListener() {
                        @Override
                        public void onSuccess() {
                            toReply(msg);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }
    /*
    * 评论点击
    * */
    public void onEvent(CommentsEvent.VideoComment event){
        // Delivered through EventBus when a comment in the sheet is tapped, carrying the comment
        // and its list position.
        final PostDetailNewReplyListModel replyListModel = event.replyListModel;
        final int position = event.position;

        iv_reply_bg.setVisibility(View.VISIBLE);
        iv_reply_pop.setVisibility(View.VISIBLE);
        iv_content.setText(replyListModel.username+": "+replyListModel.content);
        iv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_reply_bg.setVisibility(View.GONE);
                iv_reply_pop.setVisibility(View.GONE);

                showInputCommentDialog(replyListModel,position);
            }
        });
        // Delete is offered only when the comment's uid matches the logged-in user.
        if(replyListModel.uid == UserUtil.getUid()){
            iv_delete.setVisibility(View.VISIBLE);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteReply(replyListModel.tid,replyListModel.pid,position);
                }
            });
        }else{
            iv_delete.setVisibility(View.GONE);
        }


    }
    /*
     * 删除评论
     * */
    public void deleteReply(final int tid, final int pid, final int position){

        // After confirmation it deletes with type 2, the thread id and the comment pid as cid; on
        // success it removes the item at the position captured when the popup opened and closes
        // the popup.
        GMAlertDialogUtil.showAlertDialog(mContext, getString(R.string.del_post_floor_reply),
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                    public void onSureClick() {
                        DeleteContentReq req = new DeleteContentReq();
                        req.tid = tid+"";
                        req.cid = pid+"";
                        req.type = 2;
                        req.httpData(mContext, new GMApiHandler<ResultModel>(){
                            @Override
                            public void onGMSuccess(ResultModel result) {
                                GMToastUtil.showToast("删除成功");
                                replyListResp.remove(position);
                                commitAdapter.notifyDataSetChanged();

                                iv_reply_bg.setVisibility(View.GONE);
                                iv_reply_pop.setVisibility(View.GONE);
                            }


                        });

                    }

                    public void onCancelClick() {

                    }
                });
    }

    /*
     * 评论评论
     * */
    public void showInputCommentDialog(final PostDetailNewReplyListModel replyListModel,final int position) {
        if (fineInput == null) {
            fineInput = new FineInput(this);
        }
        fineInput.setEditType(2);
        fineInput.isShowImages(false);
        fineInput.isShowAtUsers(false);
        fineInput.showInput();
        fineInput.setTextHint("回复" + replyListModel.username);
        commentInputBox.setText("");
        recyclerViewCommit.scrollToPosition(position);
        recyclerViewCommit.smoothScrollToPosition(position);
        fineInput.setOnSendListener(new FineInput.OnSendListener() {
            @Override
            public void onSend() {
                String message = fineInput.getEditContent();
                if (LoginUtil.checkLogin(mContext, false)) {
                    if (!"".equals(message)) {
                        toComment(replyListModel, message,position);
                    } else {
                        GMToastUtil.showToast("请输入内容");
                    }
                }
            }
        });
    }
    /**
     * Sends a comment under one floor with no nested target, as the zero and empty reply_comment
     * fields show.
     */
    private void toComment(final PostDetailNewReplyListModel replyListModel, final String msg,final int position) {
        mRequestParam.pid = replyListModel.getPid();
        mRequestParam.tid = replyListModel.tid+"";
        mRequestParam.username = UserUtil.getNickName();
        mRequestParam.content = msg;
        mRequestParam.reply_comment_id = 0;
        mRequestParam.reply_comment_userid = 0;
        mRequestParam.reply_comment_username = "";

        GMNetRequest.getInstance().post(this, mRequestParam, new GMApiHandler<PostCommentResp>() {
            @Override
            public void onGMSuccess(PostCommentResp result) {
                {
                    // Records an analytics click event, shows the award toast and raises the
                    // comment count on both the sheet header and the page.
                    AnalysisUtil.onEvent(mContext, "COMMENT_CLICK_COUNT", ResUtil.getString(R.string.umeng_type_post));

                    PublishToast.showReplyAwardToast(GlobalContext.getContext(), result.award, result.integral);

                    video_reply_num = video_reply_num + 1;
                    tv_commentcount.setText("全部评论(" + video_reply_num + ")");
                    tv_comment.setText(video_reply_num+"");

                    CommentModel commentModel = new CommentModel();
                    // The author shown locally is the stored nickname when valid, otherwise the
                    // fixed fallback "我".
                    if (GMStrUtil.isValid(UserPreference.getInstance().getNickName())) {
                        commentModel.author = UserPreference.getInstance().getNickName();
                    } else {
                        commentModel.author = "我";

                    }
                    commentModel.content = msg;
                    commentModel.uid = FormatUtil.str2Int(UserUtil.getUid() + "");

                    ArrayList<CommentModel> comments = new ArrayList<>();
                    comments.add(commentModel);
                    // The floor's comments list is replaced by a one-item list holding only the
                    // new comment, its comment_nums rises by one, and just that row is redrawn.
                    replyFloorItem = replyListModel;
                    replyFloorItem.comments = comments;
                    replyFloorItem.comment_nums++;

                    commitAdapter.notifyItemChanged(position);

                    fineInput.reset();
                    fineInput.dismiss(101);
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                super.onGMFail(model);

                // On code 25901 while the activity is running, a successful phone bind resends the
                // same comment to the same floor.
                if (model.code == 25901
                        && ActivityStatusUtil.isRunning(mContext)) {
                    CheckBindPhoneUtil.bindPhone((Activity)mContext, new BindPhoneActivity.OnAuthListener() {
                        @Override
                        public void onSuccess() {
                            toComment(replyListModel, msg,position);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                //取消Loading框
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }
    /**
     * Share dialog built per played page in startPlay and rebuilt in onEvent(String).
     */
    protected ReportShareDialog dialog;
    /**
     * Receives every String posted on EventBus, treated as a local file path: it opens a share
     * dialog for that file and shows it in generate_pic through Fresco with animation autoplay.
     */
    public void onEvent(String path){
        LogUtil.d("[tiktok]--gen--path--"+path+"--end");
        dialog = new ReportShareDialog(this);
        showImagePopMenu(path);

        generate_pic.setVisibility(View.VISIBLE);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri("file://"+path)
                .setAutoPlayAnimations(true)
                .build();
        generate_pic.setController(controller);

    }

    /**
     * The share model carries only type 17 and the file path as image url; the other fields stay
     * at their defaults.
     */
    public void showImagePopMenu(String path) {
        LogUtil.d("[tiktok]---path--pop-"+path);

        DetailShareModel model = new DetailShareModel();

        model.type = 17;
        model.imageUrl = path;
        dialog.setShareModel(model);
        dialog.show();
    }

}
