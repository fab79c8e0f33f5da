/*
 * Shows the detail page for one diary (contentType 0) or video (contentType 1), with a header
 * built by createHeaderView above a pull-to-refresh list of comments. onRequest drives loading.
 * Page 1 also fetches the content info, and that response fills the header through setHeaderData.
 * Every comment page goes through loadCommentPage into commentAdapter. The reply box sends text
 * through sendComment, which posts a CommentEvent on EventBus; onEvent then reloads the header and
 * the first comment page. diaryInfo and videoInfo hold the latest loaded content and are read by
 * the click handlers, the play button and postDataChangeEvent, which reports counts to the home
 * page when the fragment is destroyed.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtil;
import com.gm.analytics.stat.StatUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.event.CommentEvents;
import com.sytalio.forum.event.DataChangeEvents;
import com.gm.lib.net.GMApiHandler;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.utils.TagUtil;
import com.sytalio.forum.entity.homepage.BaseDetailsModel;
import com.sytalio.forum.entity.homepage.DiaryCommentReq;
import com.sytalio.forum.entity.homepage.DiaryCommentResp;
import com.sytalio.forum.entity.homepage.DiaryCommentSendReq;
import com.sytalio.forum.entity.homepage.DiaryInfoReq;
import com.sytalio.forum.entity.homepage.DiaryInfoResp;
import com.sytalio.forum.entity.homepage.PraiseAvatarModel;
import com.sytalio.forum.entity.homepage.PreviewImageModel;
import com.sytalio.forum.entity.homepage.HomeDataChangeModel;
import com.sytalio.forum.entity.homepage.VideoInfoReq;
import com.sytalio.forum.entity.homepage.VideoCommentSendReq;
import com.sytalio.forum.entity.homepage.VideoInfoResp;
import com.sytalio.forum.ui.login.UserLoginActivity;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.ui.detail.adapter.DiaryCommentAdapter;
import com.sytalio.forum.ui.tab_find.view.LikeButton;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.ui.detail.views.input.ReplyLinearLayout;
import com.sytalio.forum.ui.tab_mine.UserInfoActivity;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.sytalio.forum.views.NumberCircleProgressBar;
import com.gm.lib.data.UserPreference;
import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.ui.detail.DiaryPreviewActivity;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.ui.tab_publish.VideoPlayActivity;
import com.gm.lib.utils.GMDateUtil;
import com.common.utils.GMDipHelper;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.share.ShareDialog;
import com.gm.share.ShareParamModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Both diaries and videos fill the list with DiaryCommentResp rows, because prepareCommentRequest
 * builds one request type and only changes its URL path.
 */
public class MVDetailsFragment extends BasePullToRefreshListFragment<DiaryCommentResp> implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String contentId;
    /**
     * Read from the "flag" argument. 0 selects the diary paths, and most branches treat any other
     * value as a video, while postDataChangeEvent and createHeaderView test for 1 explicitly.
     */
    int contentType;
    /**
     * When true, setupViews opens the reply box at once for a top-level comment.
     */
    private boolean isReply;
    /**
     * Reply target passed to replyLayout.init for top-level comments. It is never reassigned here;
     * replies to a specific comment use that comment's id instead (see onItemClick).
     */
    private String parentId = "0";
    /**
     * Set by prepareCommentRequest and read by commentRequest's getUrl, so it must be set before
     * the first comment request is built into a URL.
     */
    private String commentPath;

    DiaryCommentAdapter commentAdapter;

    GMNetRequest helper = GMNetRequest.getInstance();
    DiaryInfoReq diaryInfoRequest = new DiaryInfoReq();
    /**
     * Stays null until prepareCommentRequest runs from addHeaderView; loadCommentPage dereferences
     * it.
     */
    DiaryCommentReq commentRequest;
    VideoInfoReq videoInfoRequest = new VideoInfoReq();

    DiaryInfoResp diaryInfo; //日记详情
    VideoInfoResp videoInfo; //视频详情
    ArrayList<DiaryCommentResp> comments; //评论

    // 头部视图
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView timeView;
    private TextView hourView;
    private ImageView coverView;
    private RelativeLayout contentLayout;
    private TextView playCountView;
    private TextView imageCountView;
    private TextView commentCountView;
    private LikeButton likeButton;
    private TextView contentView;
    private LinearLayout praiseLayout;
    private LikeFriendButton focusButton;
    NumberCircleProgressBar videoProgress;
    private TextView shareButton;
    ReplyLinearLayout replyLayout;
    ImageView playButton;

    /**
     * The praise row holds this many avatar slots at child indices 0 to 7, plus one "more" icon at
     * index praiseShowCount.
     */
    private int praiseShowCount = 8; // 显示点赞用户数
    ShareDialog shareDialog;

    /**
     * Puts the type under "flag" and the id under "id", the keys getBundleData reads back.
     * KEY_ISREPLY is absent, so isReply becomes false.
     */
    public static MVDetailsFragment newInstance(int contentType, String contentId) {
        MVDetailsFragment f = new MVDetailsFragment();
        Bundle data = new Bundle();
        data.putInt("flag", contentType);
        data.putString("id", contentId);
        f.setArguments(data);
        return f;
    }

    /**
     * Same as newInstance, plus KEY_ISREPLY; passing true makes setupViews show the reply box
     * immediately.
     */
    public static MVDetailsFragment newInstanceWithReply(int contentType, String contentId, boolean isReply) {
        MVDetailsFragment f = new MVDetailsFragment();
        Bundle data = new Bundle();
        data.putInt("flag", contentType);
        data.putString("id", contentId);
        data.putBoolean("KEY_ISREPLY", isReply);
        f.setArguments(data);
        return f;
    }

    /**
     * Sizes nine equal square slots to fill the screen width minus outer padding and per-slot
     * gaps. For example, on a 1080 px screen where 6 dp gives 18 px and 10 dp gives 30 px, the
     * side is (1080 - 60 - 18*8) / 9 = 876 / 9 = 97 px after integer division. The row must be
     * built this way before fillPraiseAvatars, which casts children by index.
     */
    private void addPraiseAvatarPlaceholders(LinearLayout linearLayout) {
        int padding = GMDipHelper.dip2px(getActivity(), 6);
        int layoutPadding = GMDipHelper.dip2px(getActivity(), 10);
        int length = (GMDipHelper.getDisplayWidth(getActivity()) - (layoutPadding * 2) - padding * praiseShowCount) / (praiseShowCount + 1);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(length, length);
        lp.rightMargin = GMDipHelper.dip2px(getActivity(), 6);
        for (int i = 0; i < praiseShowCount; i++) {
            ImageView avatarView = new ImageView(getActivity());
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            linearLayout.addView(avatarView, lp);
        }
        ImageView avatarMore = new ImageView(getActivity());
        avatarMore.setImageResource(R.drawable.ic_other_praise_user);
        linearLayout.addView(avatarMore, lp);
    }

    /**
     * Loads up to praiseShowCount avatars into the first slots and hides the unused ones. With 3
     * avatars, slots 0 to 2 show, slots 3 to 7 and the "more" icon are hidden. With 12 avatars,
     * the first 8 show and the "more" icon is visible.
     */
    private void fillPraiseAvatars(LinearLayout linearLayout, List<PraiseAvatarModel> avatars) {
        if (avatars == null || avatars.size() == 0) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            int len = avatars.size() > praiseShowCount ? praiseShowCount : avatars.size();
            for (int i = 0; i < len; i++) {
                PraiseAvatarModel m = avatars.get(i);
                ImageView view = (ImageView) linearLayout.getChildAt(i);
                GMImageLoaderIUtil.loadImageCircle(m.avatar, view);
                view.setVisibility(View.VISIBLE);
            }
            if (len < praiseShowCount) {
                for (int i = len; i < praiseShowCount; i++) {
                    ImageView view = (ImageView) linearLayout.getChildAt(i);
                    view.setVisibility(View.GONE);
                }
                // The "more" icon shows only when there are at least praiseShowCount avatars, that
                // is, when len reached the cap.
                linearLayout.getChildAt(praiseShowCount).setVisibility(View.GONE);
            } else {
                linearLayout.getChildAt(praiseShowCount).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the header from a diary or video model and rebinds the like and follow buttons. It
     * runs again after every info reload, so the listeners are replaced each time instead of
     * stacking.
     */
    private void setHeaderData(final BaseDetailsModel m) {
        if (m == null) {
            LogUtil.warn("setHeaderData data is null");
            return;
        }
        // The follow button is hidden for the viewer's own content; nothing here makes it visible
        // again.
        if (m.uid.equals(UserPreference.getInstance().getUserUid())) {
            // 隐藏关注按钮
            focusButton.setVisibility(View.INVISIBLE);
        }

        GMImageLoaderIUtil.loadImageCircle(m.avatar, avatarView);
        nicknameView.setText(m.nickname);
        if (contentType == 0) {
            // 日记详情
            if (diaryInfo instanceof BaseDetailsModel) {
                diaryInfo = (DiaryInfoResp) m;
                if (diaryInfo.images.size() > 0) {
                    GMImageLoaderIUtil.loadImage(diaryInfo.images.get(0), coverView);
                }
                timeView.setText(GMDateUtil.getTimeDesc(m.getTimestamp()));
                int length = diaryInfo.images.size();
                if (length > 0) {
                    // For 5 images the text is "5张", and the span from index 1 to 2 shrinks only
                    // the trailing character.
                    String temp = length + "张";
                    SpannableString msp = new SpannableString(temp);
                    msp.setSpan(new AbsoluteSizeSpan(ResUtil.getDimensionPixelSize(R.dimen.text_size_very_small)), temp.length() - 1, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    imageCountView.setText(msp);
                } else {
                    imageCountView.setVisibility(View.GONE);
                }
                playCountView.setText("浏览" + ((DiaryInfoResp) m).views + "次");
            }
        } else {
            videoInfo = (VideoInfoResp) m;
            // 视频详情
            GMImageLoaderIUtil.loadImage(((VideoInfoResp) m).thumb, coverView);
            timeView.setText(GMDateUtil.getTimeDesc(m.getTimestamp()));
            imageCountView.setText(((VideoInfoResp) m).getDuration());
            playCountView.setVisibility(View.VISIBLE);
            playCountView.setText("播放" + ((VideoInfoResp) m).views + "次");
        }
        commentCountView.setText(m.commentcount + "");
        likeButton.setText(m.likecount + "");
        if (StringUtil.isEmpty(m.content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(m.content);
            // The raw text is set first. The smiley-compiled builder and the tags are then handed
            // to TagUtil together with the view for final formatting.
            SpannableStringBuilder mmsp = SmilyParse.getInstance().compileStringToDisply((Context) mContext, (CharSequence) m.content);
            TagUtil.getInstance().formatContent(mContext,m.tags,mmsp,contentView);
        }
        // An empty like list hides the row here. A non-empty one goes to fillPraiseAvatars, which
        // decides per slot.
        if (m.likeusers.size() == 0) {
            praiseLayout.setVisibility(View.GONE);
        } else {
            fillPraiseAvatars(praiseLayout, m.likeusers);
        }

        //点赞
        likeButton.init(contentId, m.is_liked, m.likecount, contentType);
        // After a like finishes, the content info is fetched again so the header counts and praise
        // avatars come from the server.
        likeButton.setOnClickCompleteListener(new LikeButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeButton view, int count) {
                if (contentType == 0) {
                    loadDiaryComments(diaryInfoRequest);
                } else {
                    loadVideoComments(videoInfoRequest);
                }
            }
        });

        // 关注
        focusButton.init(m.uid, m.isFollow(), 0);
        // Following or unfollowing also triggers a refetch of the content info, refreshing
        // is_follow in diaryInfo or videoInfo for postDataChangeEvent.
        focusButton.setOnClickCompleteListener(new LikeFriendButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeFriendButton view) {
                if (contentType == 0) {
                    loadDiaryComments(diaryInfoRequest);
                } else {
                    loadVideoComments(videoInfoRequest);
                }
            }
        });
    }

    /**
     * Fetches diary info, not comments. On success it stores the model and redraws the header.
     * onFinish calls onLoadFinish so the pull-to-refresh state ends whether the call succeeds or
     * fails.
     */
    private void loadDiaryComments(AbsGMRequest req) {
        // The id is written to the diaryInfoRequest field, while req is what gets posted. Every
        // caller passes that same field.
        diaryInfoRequest.did = contentId;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<DiaryInfoResp>() {
            @Override
            public void onGMSuccess(DiaryInfoResp newModel) {
                diaryInfo = newModel;
                setHeaderData(newModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }

    /**
     * Loads one page of comments. Page 1 replaces the adapter list, and later pages append to it.
     * currentPage is updated before the request so the base class paging follows the requested
     * page.
     */
    private void loadCommentPage(AbsGMRequest req, int page) {
        commentRequest.page = page;
        currentPage.set(page);
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<DiaryCommentResp[]>() {
            @Override
            public void onGMSuccess(DiaryCommentResp[] array) {
                ArrayList<DiaryCommentResp> datas = array2List(array);
                // The page is read when the response arrives, so it reflects the latest value
                // written to commentRequest.page.
                if (commentRequest.page == 1) {
                    commentAdapter.setList(datas);
                } else {
                    commentAdapter.addData(datas);
                }
            }

            // 解析类型由 commentRequest.getJsonCls() 给出
            protected Class getParseClass() {
                return DiaryCommentResp.class;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }

    /**
     * Video counterpart of loadDiaryComments. It stores videoInfo and redraws the header on
     * success.
     */
    private void loadVideoComments(AbsGMRequest req) {
        videoInfoRequest.did = contentId;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<VideoInfoResp>() {
            @Override
            public void onGMSuccess(VideoInfoResp newModel) {
                videoInfo = newModel;
                setHeaderData(newModel);
            }
        });
    }

    /**
     * 将评论、点赞等发布到主页面
     */
    private void postDataChangeEvent() {

        // Sends the latest like, follow, comment and view counts to listeners of
        // HomeDataChangeEvent so the home list can update its item. Nothing is sent if no info has
        // loaded.
        if (diaryInfo != null || videoInfo != null) {
            HomeDataChangeModel m = new HomeDataChangeModel();

            if (contentType == 0) {
                m.id = contentId;
                m.flag = contentType;
                m.uid = diaryInfo.uid;
                m.commentcount = diaryInfo.commentcount;
                m.is_follow = diaryInfo.is_follow;
                m.is_liked = diaryInfo.is_liked;
                m.likecount = diaryInfo.likecount;
                m.views = diaryInfo.views;
            } else if (contentType == 1) {
                m.id = contentId;
                m.flag = contentType;
                m.uid = videoInfo.uid;
                m.commentcount = videoInfo.commentcount;
                m.is_follow = videoInfo.is_follow;
                m.is_liked = videoInfo.is_liked;
                m.likecount = videoInfo.likecount;
                m.views = videoInfo.views;
            }

            EventBus.getDefault().post(new DataChangeEvents().new HomeDataChangeEvent(m));
        }
    }

    @Override
    public ArrayListAdapter<DiaryCommentResp> getListViewAdapter() {
        // Keeps the adapter in commentAdapter so loadCommentPage and onItemClick can reach the
        // rows.
        commentAdapter = new DiaryCommentAdapter(mContext);
        return commentAdapter;
    }

    @Override
    protected int getRootViewId() {
        return R.layout.meng_details_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive CommentEvents until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The counts are posted on the way out, carrying whatever the last info reload left in
        // diaryInfo or videoInfo.
        postDataChangeEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when leaving so it does not stay open over the next screen; any
        // header view serves as the window-token source.
        KeyboardUtil.hideSoftInput(getActivity(), commentCountView);
    }

    @Override
    protected void onRequest(int page) {
        LogUtil.debug("---------onRequest----------");
        if (page == 1) {
            if (contentType == 0) {
                loadDiaryComments(diaryInfoRequest);
            } else {
                loadVideoComments(videoInfoRequest);
            }
        }
        loadCommentPage(commentRequest, page);
        refreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        replyLayout = (ReplyLinearLayout) findView(v, R.id.replay_details);
        // Sending from the reply box goes through sendComment with the ids replyLayout was
        // initialised with.
        replyLayout.setOnClickSendListener(new ReplyLinearLayout.OnClickSendListener() {
            @Override
            public void onSend(String id, String rpid, String postMessage) {
                sendComment(id, rpid, postMessage);
            }
        });
        if (isReply) {
            replyLayout.setVisibility(View.VISIBLE);
            replyLayout.init(parentId, contentId);
        }
    }

    @Override
    protected void addHeaderView() {
        // The comment request is built here, before the header, so that commentPath and
        // commentRequest exist before the first onRequest.
        prepareCommentRequest();
        listView.addHeaderView(createHeaderView());
        // Item clicks include the header at position 0, which onItemClick filters out.
        listView.setOnItemClickListener(this);
    }


    /**
     * 发表评论（0为日记，其他为视频），成功后清空输入框并发出评论事件，onEvent 重新加载
     */
    private void sendComment(String id, String replyId, String content) {
        // Only success is handled. On success the input is cleared and a CommentEvent is posted,
        // which this fragment's onEvent answers with a reload.
        GMApiHandler<AwardModel> handler = new GMApiHandler<AwardModel>() {
            @Override
            public void onGMSuccess(AwardModel awardModel) {
                replyLayout.reset(true);
                EventBus.getDefault().post(new CommentEvents.CommentEvent());
            }
        };
        // Diaries send diary_id and videos send video_id. replyId is "0" for a top-level comment
        // or a comment id for a reply.
        if (contentType == 0) {
            DiaryCommentSendReq sendRequest = new DiaryCommentSendReq();
            sendRequest.diary_id = id;
            sendRequest.reply_id = replyId;
            sendRequest.content = content;
            sendRequest.httpData(mContext, handler);
        } else {
            VideoCommentSendReq sendRequest = new VideoCommentSendReq();
            sendRequest.video_id = id;
            sendRequest.reply_id = replyId;
            sendRequest.content = content;
            sendRequest.httpData(mContext, handler);
        }
    }

    /**
     * 检查评论请求路径
     */
    void prepareCommentRequest() {
        if (contentType == 0) {
            // 0为日记，1为视频
            commentPath = "/diarycomment/";
        } else {
            commentPath = "/videocomment/";
        }
        // The anonymous subclass builds the URL on each call. For example, contentType 1 and id
        // "42" give BaseUrl + "/videocomment/42". getJsonCls asks for an array of comments.
        commentRequest = new DiaryCommentReq() {
            @Override
            public String getUrl() {
                return BaseUrl + commentPath + id;
            }

            @Override
            public Class getJsonCls() {
                return DiaryCommentResp[].class;
            }
        };
        commentRequest.id = contentId;
    }

    @Override
    public void getBundleData(Bundle b) {
        super.getBundleData(b);
        // Missing keys fall back to the Bundle defaults: a null id, type 0 (diary) and no reply
        // box.
        contentId = b.getString("id");
        contentType = b.getInt("flag");
        isReply = b.getBoolean("KEY_ISREPLY");
    }

    /**
     * Inflates the header, binds every view field and sets the click targets. It must run before
     * setHeaderData, which writes to these fields.
     */
    private View createHeaderView() {
        View view = View.inflate(getActivity(), R.layout.meng_details_header, null);
        avatarView = (ImageView) findView(view, R.id.iv_item_logo);
        avatarView.setOnClickListener(this);
        nicknameView = (TextView) findView(view, R.id.tv_item_username);
        timeView = (TextView) findView(view, R.id.hot_image_item_time_day);
        hourView = (TextView) findView(view, R.id.hot_image_item_time_hour);
        coverView = (ImageView) findView(view, R.id.hot_img_imgcontent);
        contentLayout = (RelativeLayout) findView(view, R.id.hot_img_content_lay);
        int contentWidth = GMViewUtil.getDisplayWidth(mContext);
        // The cover area is a square as wide as the display.
        GMViewUtil.setViewSize(mContext, contentLayout, contentWidth, contentWidth);
        playCountView = (TextView) findView(view, R.id.hot_image_item_playcount);
        coverView.setOnClickListener(this);
        imageCountView = (TextView) findView(view, R.id.tv_meng_count);
        commentCountView = (TextView) findView(view, R.id.tv_meng_comment);
        likeButton = (LikeButton) findView(view, R.id.tv_meng_prisecount);
        contentView = (TextView) findView(view, R.id.tv_meng_content);
        praiseLayout = (LinearLayout) findView(view, R.id.hot_image_item_praise_layout);
        focusButton = (LikeFriendButton) findView(view, R.id.details_focus);
        // The praise placeholders are created once here; later fills only change the visibility
        // and images of these children.
        addPraiseAvatarPlaceholders(praiseLayout);
        shareDialog = new ShareDialog(mContext);
        shareButton = (TextView) findView(view, R.id.tv_meng_share);
        shareButton.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        videoProgress = (NumberCircleProgressBar) findView(view, R.id.np_video);
        // Videos get a centred play button over the cover and a different background for the
        // duration label; diaries hide the video progress ring.
        if (contentType == 1) {
            // 视频详情
            initPlayButton();
            contentLayout.addView(playButton);
            imageCountView.setBackgroundResource(R.drawable.video_details_dataline_bg);
        } else if (contentType == 0) {
            videoProgress.setVisibility(View.GONE);
        }
        return view;
    }

    private void initPlayButton() {
        // Builds a play icon centred in the cover layout. Taps are ignored until videoInfo has
        // loaded; after that they open VideoPlayActivity with the video url and thumbnail.
        playButton = new ImageView(getActivity());
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.video_main_bt));
        playButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButton.setLayoutParams(layoutParams);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoInfo == null){
                    return;
                }
                Bundle temp = new Bundle();
                temp.putString("id",contentId);
                temp.putSerializable("videoInfo",videoInfo);
                VideoPlayActivity.launch(mContext, videoInfo.url, videoInfo.thumb);
            }
        });
    }

    /**
     * 日记详情转成图片预览模型
     */
    private PreviewImageModel toPreviewImageModel(DiaryInfoResp diary) {
        // Copies the fields the image preview screen needs, with id taken from contentId instead
        // of the diary model.
        PreviewImageModel model = new PreviewImageModel();
        model.uid = diary.uid;
        model.images = diary.images;
        model.id = contentId;
        model.content = diary.content;
        model.time = diary.created;
        model.likecount = diary.likecount;
        model.is_like = diary.is_liked;
        model.share = diary.share;
        model.likeusers = diary.likeusers;
        model.commentcount = diary.commentcount;
        return model;
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_item_logo:
                // 头像事件
                StatUtil.onEvent(mContext, "HOMEPAGE_DETAIL_USERHEAD_CLICK");
                // The author screen opens only once the matching info has loaded; earlier taps
                // only record the stat event.
                if (contentType == 0 && diaryInfo != null) {
                    UserInfoActivity.launch(mContext, diaryInfo.uid);
                } else if (contentType == 1 && videoInfo != null) {
                    UserInfoActivity.launch(mContext, videoInfo.uid);
                }
                break;
            case R.id.hot_img_imgcontent:
                // 预览事件
                if (diaryInfo != null) {
                    Bundle data = new Bundle();
                    if (contentType == 0) {
                        data.putString("diaryId", contentId);
                        data.putSerializable("diaryInfo", diaryInfo);
                        DiaryPreviewActivity.launch(mContext, toPreviewImageModel(diaryInfo));
                    }
                }
                break;
            case R.id.tv_meng_comment:
                // 评论事件
                if (UserPreference.getInstance().isLogin()) {
                    // When logged in, each tap toggles the reply box, and opening it starts a
                    // top-level comment. Otherwise the login screen opens.
                    if (!replyLayout.isShown()) {
                        replyLayout.setVisibility(View.VISIBLE);
                        replyLayout.init(parentId, contentId);
                    } else {
                        replyLayout.setVisibility(View.GONE);
                    }
                } else {
                    UserLoginActivity.start(mContext);
                }
                break;
            case R.id.tv_meng_share:
                // 分享事件
                if ((contentType == 0 && diaryInfo == null) || (contentType == 1 && videoInfo == null)) {
                    return;
                }
                String url;
                String title;
                String img;
                if (contentType == 0) {
                    url = diaryInfo.share;
                    title = diaryInfo.content;
                    // A diary uses its first image as the share picture, or null if it has none; a
                    // video uses its thumbnail.
                    img = diaryInfo.images.size() > 0 ? diaryInfo.images.get(0) : null;
                } else {
                    url = videoInfo.share;
                    title = videoInfo.content;
                    img = videoInfo.thumb;
                }
                ShareParamModel params = new ShareParamModel();
                params.setTitle("咪汪-宠物社区");
                // Smiley markup in the content is converted to share-ready text before it becomes
                // the summary and is inserted into the Weibo string with the url.
                title = SmilyParse.getInstance().compileStringToShare(mContext,title);
                params.setSummary(title);
                params.setWeiboSummary(getString(R.string.share_weibo_hotimage, title, url));
                params.setTargetUrl(url);
                params.setImageUrl(img);
                shareDialog.setShareParam(params);
                shareDialog.show();
                StatUtil.onEvent(mContext, "SHARE_CLICK_COUNT");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, so it is not a comment.
        if (position < 1) {
            return;
        }
        if (LoginUtil.checkLogin(getActivity())) {
            // List positions are shifted by one header, so position 3 maps to comment index 2. The
            // box is reinitialised with that comment's id as the reply target and a "回复" hint
            // naming its author.
            DiaryCommentResp data = (DiaryCommentResp) commentAdapter.getList().get(position - 1);
            replyLayout.init(String.valueOf(data.id), contentId);
            replyLayout.setTextHint("回复" + data.nickname);
            replyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 监听评论事件
     *
     * @param event 评论事件
     */
    public void onEvent(CommentEvents.CommentEvent event) {
        LogUtil.debug("---------CommentEvent----------");
        // Runs for each CommentEvent on the default bus while registered, including the one
        // sendComment posts. It reloads the header counts and resets the list to page 1.
        if (contentType == 0) {
            loadDiaryComments(diaryInfoRequest);
        } else {
            loadVideoComments(videoInfoRequest);
        }
        loadCommentPage(commentRequest, 1);
    }
}
