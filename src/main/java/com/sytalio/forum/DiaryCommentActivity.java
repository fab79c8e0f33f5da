/*
 * Shows a diary's likes and comments, and lets the user post a new comment or reply to an existing
 * one. onCreate reads the DiaryInfoModel from the intent and copies its diary id into both the
 * list request and the send request. It then builds a header with the like and comment counts and
 * the liked-user avatars, the comment list, and the input bar. getData pages through comments
 * using mRequestParam and the isLoadMore flag, which its async callbacks read to decide whether to
 * append or replace rows and whether to undo a page step. Tapping a comment puts
 * mDiarySendCommentReq into reply mode, tapping the header resets it, and sendData posts it and
 * adds the new comment locally. Both requests share one Volley queue, created lazily and stopped
 * in onDestroy.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.common.utils.GMDipHelper;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.DiaryCommentAdapter;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.DiaryCommentReq;
import com.sytalio.forum.volley.entity.DiaryCommentResp;
import com.sytalio.forum.volley.entity.DiaryInfoModel;
import com.sytalio.forum.volley.entity.DiaryPraiseAvatarModel;
import com.sytalio.forum.volley.entity.DiarySendCommentReq;
import com.sytalio.forum.volley.entity.DiarySendCommentResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论和赞
 */
public class DiaryCommentActivity extends BaseActivity {
    public static final String TAG = "DiaryCommentActivity";
    /**
     * The same key carries a DiaryInfoModel into this screen and a plain diary id string out to
     * DiaryPraiseUserActivity, so the type behind it depends on which activity reads it.
     */
    public static final String KEY_DIARY_INFO_MODEL = "KEY_DIARY_ID";

    /**
     * Wrapper around the header built in initHeadView; it must exist before initView adds it to
     * the list.
     */
    LinearLayout mHeadLayout;
    private PullToRefreshListView mPullRefreshListView;
    private SendBottomLayout mSendBottomLayout;

    /**
     * Paging state for the comment list; the refresh callbacks reset and advance its page, and
     * getData's handlers step it back.
     */
    private DiaryCommentReq mRequestParam = new DiaryCommentReq();

    private ListView mListView;
    private DiaryCommentAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced with a new list object.
     */
    private List<DiaryCommentResp.DiaryCommentInfo> mDataList = new ArrayList<>();

    private DiaryInfoModel mDiaryInfoModel;
    /**
     * Reused for every post: diary id and username are set once in onCreate, the reply fields by
     * refreshCommentData, and the content by sendData.
     */
    private DiarySendCommentReq mDiarySendCommentReq = new DiarySendCommentReq();
    /**
     * Set by the refresh listener before each getData call and read later by its async callbacks
     * to choose append or replace and to decide whether to undo a page advance.
     */
    private boolean isLoadMore = false;
    /**
     * Created on first use by obtainCommentQueue and shared by the list and send requests.
     */
    private RequestQueue mCommentQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setAbContentView(R.layout.diary_comment_layout);
        mContext = this;
        // The extra is required: a missing extra gives null and fails on the next line, and
        // another type fails this cast, in both cases before any view is built.
        mDiaryInfoModel = (DiaryInfoModel) getIntent().getSerializableExtra(KEY_DIARY_INFO_MODEL);
        mRequestParam.diaryid = mDiaryInfoModel.getDiary_id();
        mDiarySendCommentReq.diary_id = mDiaryInfoModel.getDiary_id();
        // The nickname is read once, so a change made while this screen is open is not used in
        // posts.
        mDiarySendCommentReq.username = UserPreference.getInstance().getNickName();

        // Order matters: initHeadView needs mDiaryInfoModel, initView needs mHeadLayout, and
        // initBottomView must find mSendBottomLayout before it calls refreshCommentData.
        initTitle();
        initHeadView();
        initView();
        initBottomView();
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText("赞和评论");
        mAbTitleBar.setLeftIcon(this.getString(R.string.back), R.drawable.title_bar_return);
    }

    private void initHeadView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = GMDipHelper.dip2px(this, 10);
        root.setLayoutParams(params);

        // 赞的个数
        TextView praiseCount = new TextView(this);
        praiseCount.setTextSize(16);
        praiseCount.setTextColor(getResources().getColor(R.color.black));
        praiseCount.setPadding(0, GMDipHelper.dip2px(this, 10), 0, GMDipHelper.dip2px(this, 10));
        // Both counts come from the model passed in and are not updated when comments load or are
        // posted.
        praiseCount.setText(mDiaryInfoModel.getLikecount() + "个赞");
        // Each header element resets the input to a new top-level comment rather than a reply.
        praiseCount.setOnClickListener(new OnClickMainListener());
        root.addView(praiseCount, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 显示赞的头像
        LinearLayout praiseLayout = new LinearLayout(this);
        praiseLayout.setOnClickListener(new OnClickMainListener());
        showPraise(praiseLayout);
        root.addView(praiseLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 评论的个数
        TextView commentCount = new TextView(this);
        commentCount.setTextSize(16);
        commentCount.setTextColor(getResources().getColor(R.color.black));
        commentCount.setText(mDiaryInfoModel.getCommentcount() + "条评论");
        commentCount.setPadding(0, GMDipHelper.dip2px(this, 10), 0, 0);
        commentCount.setOnClickListener(new OnClickMainListener());
        root.addView(commentCount, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mHeadLayout = new LinearLayout(this);
        // Wrapping root keeps its LinearLayout params, including the 10 dp side margins, inside a
        // LinearLayout parent that applies them.
        mHeadLayout.addView(root);
    }

    private void initBottomView() {
        mSendBottomLayout = (SendBottomLayout) this.findViewById(R.id.diary_comment_bottom_layout);
        mSendBottomLayout.hideBottomlayout();
        // Only the text field and send button are left showing; the tag-picture entry is set to
        // GONE for this screen.
        mSendBottomLayout.setTagPictureVisibility(View.GONE);
        mSendBottomLayout.mEditText.setVisibility(View.VISIBLE);
        mSendBottomLayout.mSendBtn.setVisibility(View.VISIBLE);
        mSendBottomLayout.addFaceListener(new SendBottomFaceLayout.ClickFaceListener() {
            @Override
            public void onClick(String faceKey, int resImg) {
                // Turns the face key into displayable text, which is then placed at the caret.
                CharSequence charSequence = SmilyParse.getInstance().compileStringToDisply(DiaryCommentActivity.this, faceKey);
                Log.d(TAG, "insert charsequence" + charSequence);
                Editable editAble = mSendBottomLayout.mEditText.getEditableText();
                int start = mSendBottomLayout.mEditText.getSelectionStart();
                int end = mSendBottomLayout.mEditText.getSelectionEnd();
                Log.d(TAG, "insert start and end " + start + "--" + end + "editText length" + mSendBottomLayout.mEditText.length());

                // Inserts at the selection start when the selection ends inside the text, and
                // appends otherwise. For example, with text of length 5, a caret at 2 inserts at
                // 2, while a caret at 5 appends. A selected range is not replaced; the face goes
                // in at its start.
                if (start >= 0 && end < mSendBottomLayout.mEditText.length()) {
                    editAble.insert(start, charSequence);
                } else {
                    editAble.append(charSequence);
                }
            }
        });
        mSendBottomLayout.mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });

        // Starts the bar in new-comment mode: this clears the reply fields and brings up the
        // keyboard.
        refreshCommentData(null);
    }

    /**
     * 刷新评论输入框：model 为空时发起评论，否则回复该条评论
     *
     * @param model 被回复的评论，可为空
     */
    private void refreshCommentData(DiaryCommentResp.DiaryCommentInfo model) {
        // Both branches clear the text, so a half-typed message is dropped whenever the user
        // switches between commenting and replying.
        if (model == null) {
            // 发起评论
            mSendBottomLayout.mEditText.setHint("我也说两句:");
            mSendBottomLayout.mEditText.setText("");
            mSendBottomLayout.showSoftInput(mSendBottomLayout.mEditText);
            // "0" ids and an empty user mark a top-level comment in the send request.
            mDiarySendCommentReq.reply_id = "0";
            mDiarySendCommentReq.reply_uid = "0";
            mDiarySendCommentReq.reply_user = "";
        } else {
            // 回复某人的评论
            mSendBottomLayout.mEditText.setHint("对" + model.getUsername() + "说:");
            mSendBottomLayout.mEditText.setText("");
            mSendBottomLayout.showSoftInput(mSendBottomLayout.mEditText);
            // The reply fields stay set until another comment or a header element is tapped, so
            // later posts keep replying to this person until then.
            mDiarySendCommentReq.reply_id = model.getComment_id();
            mDiarySendCommentReq.reply_uid = model.getUserid();
            mDiarySendCommentReq.reply_user = model.getUsername();
        }
    }

    protected void initView() {
        mPullRefreshListView = (PullToRefreshListView) this.findViewById(R.id.diary_comment_pulltorefresh_listview);
        // Pull gestures are off and scroll loading is on, so onPullUpToRefresh is the load-more
        // path.
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(false);
        mPullRefreshListView.setScrollLoadEnabled(true);

        mListView = mPullRefreshListView.getRefreshableView();
        // The header is added before setAdapter, so list positions are offset by one and position
        // 0 is the header.
        mListView.addHeaderView(mHeadLayout);
        mAdapter = new DiaryCommentAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taking the item from the parent's adapter accounts for the header offset; the
                // null check skips rows that carry no comment, such as the header.
                DiaryCommentResp.DiaryCommentInfo bean = (DiaryCommentResp.DiaryCommentInfo) parent.getAdapter().getItem(position);
                if (bean != null) {
                    refreshCommentData(bean);
                }
            }
        });
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                // A refresh starts again from the first page, and its response replaces the whole
                // list.
                mRequestParam.resetPage();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // The page is advanced before the request is sent; the response and error handlers
                // undo this step when the page is not obtained.
                mRequestParam.plusPage();
                getData();
            }
        });
        // Starts the first load in code so the list fills without any user action.
        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    private RequestQueue obtainCommentQueue() {
        if (mCommentQueue == null) {
            // The application context keeps the queue from holding a reference to this activity.
            mCommentQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mCommentQueue;
    }

    @Override
    protected void onDestroy() {
        if (mCommentQueue != null) {
            // The queue is stopped and cleared here; a later obtainCommentQueue call would build a
            // new one.
            mCommentQueue.stop();
            mCommentQueue = null;
        }
        super.onDestroy();
    }

    private void getData() {
        RequestQueue mRequestQueue = obtainCommentQueue();
        RequestParam<DiaryCommentReq> request = new RequestParam<DiaryCommentReq>();
        request.setData(mRequestParam);

        // The request body is serialized from mRequestParam now, so any page change must happen
        // before getData is called.
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {
                    @Override
                    public void onResponse(ResponseParam response) {
                        // Both completion calls are made because the same handler serves both
                        // refresh and load-more.
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
                        // A load-more that the server refuses steps the page back, so the next one
                        // asks for it again.
                        if (isLoadMore && !response.isReqSuccess() && !response.isNotData()) {
                            mRequestParam.minusPage();
                        }
                        if (response.isReqSuccess()) {
                            try {
                                DiaryCommentResp model = DiaryCommentResp.getData(response.getStrData());
                                if (isLoadMore) {
                                    // Load-more appends and refresh replaces; both reuse the list
                                    // instance the adapter holds.
                                    mDataList.addAll(model.getCommnets());
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mDataList.clear();
                                    mDataList.addAll(model.getCommnets());
                                    mAdapter.notifyDataSetChanged();
                                }
                                // A short page marks the end. For example, with count 10, a reply
                                // of 7 comments stops further scroll loading, while a reply of 10
                                // keeps it on.
                                if (model.getCommnets().size() < mRequestParam.count) {
                                    mPullRefreshListView.setHasMoreData(false);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A load-more that cannot be read steps the page back as well.
                                if (isLoadMore) {
                                    mRequestParam.minusPage();
                                }
                                UtilWidget.showToast(getApplicationContext(), R.string.parse_json_fail);
                            }
                        } else if (response.isNotLogin()) {
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        } else if (response.isTokenExpired()) {
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        } else if (response.isNotData()) {
                            // An empty result ends paging without showing a toast.
                            mPullRefreshListView.setHasMoreData(false);
                        } else {
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        // A failed load-more steps the page back, so the next one asks for it again.
                        if (isLoadMore) {
                            mRequestParam.minusPage();
                        }
                        // The error detail is shown for both the initial load and load-more
                        // failures.
                        UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
                    }
                });
        mRequestQueue.add(volleyRequest);
    }

    private void sendData() {
        // The text is taken as typed; only zero-length input is rejected, so whitespace-only
        // content is still sent.
        mDiarySendCommentReq.content = mSendBottomLayout.mEditText.getText().toString();
        if (mDiarySendCommentReq.content == null || mDiarySendCommentReq.content.length() == 0) {
            return;
        }
        // The dialog stays up until one of the two callbacks cancels it.
        UtilWidget.showProgressDialog(mContext, R.string.please_wait, false);
        RequestQueue mRequestQueue = obtainCommentQueue();
        RequestParam<DiarySendCommentReq> request = new RequestParam<DiarySendCommentReq>();
        request.setData(mDiarySendCommentReq);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {
                    @Override
                    public void onResponse(ResponseParam response) {
                        UtilWidget.cancelProgressDialog();
                        if (response.isReqSuccess()) {
                            try {
                                // Only the new id is read from the response; the rest of the row
                                // is built locally from preferences and from the request just
                                // sent.
                                DiarySendCommentResp model = DiarySendCommentResp.getData(response.getStrData());
                                DiaryCommentResp.DiaryCommentInfo infoModel = new DiaryCommentResp.DiaryCommentInfo();
                                infoModel.setAvatar(UserPreference.getInstance().getUserAvatar());
                                infoModel.setUserid(UserPreference.getInstance().getUserUid());
                                infoModel.setUsername(UserPreference.getInstance().getNickName());
                                infoModel.setContent(mDiarySendCommentReq.content);
                                // The date is stored as whole seconds in a string; for example,
                                // 1234567 ms becomes "1234".
                                infoModel.setDateline("" + System.currentTimeMillis() / 1000);
                                infoModel.setReply_id(mDiarySendCommentReq.reply_id);
                                infoModel.setReply_uid(mDiarySendCommentReq.reply_uid);
                                infoModel.setReply_user(mDiarySendCommentReq.reply_user);
                                infoModel.setComment_id(model.getId());

                                // The new comment goes to the top and the list scrolls to position
                                // 0, which is the header row; the header's comment count is not
                                // changed.
                                mDataList.add(0, infoModel);
                                mAdapter.notifyDataSetChanged();
                                mListView.setSelection(0);
                                // The text is cleared only on success, and the reply fields are
                                // kept, so the next post goes to the same target.
                                mSendBottomLayout.mEditText.setText("");
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                UtilWidget.showToast(getApplicationContext(), R.string.parse_json_fail);
                            }
                        } else {
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
                        UtilWidget.cancelProgressDialog();
                    }
                });
        mRequestQueue.add(volleyRequest);
    }

    private void showPraise(LinearLayout root) {
        root.removeAllViews();
        // A null or empty list leaves the layout empty, with no "more" button either.
        List<DiaryPraiseAvatarModel> listAvatar = mDiaryInfoModel.getLikeusers();
        if (listAvatar == null || listAvatar.size() == 0) {
            return;
        }
        // 最多9个显示位置 边距10 间距6
        int margin = GMDipHelper.dip2px(mContext, 6);
        int padding = GMDipHelper.dip2px(mContext, 10);
        // Nine equal slots fill the width after two 10 dp paddings and eight 6 dp gaps. For
        // example, on a 1080 px display where 10 dp is 30 px and 6 dp is 18 px: (1080 - 60 - 144)
        // / 9 = 97 px per avatar.
        int imageWidth = (GMDipHelper.getDisplayWidth(mContext) - padding * 2 - margin * 8) / 9;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_image_user_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer(imageWidth / 2))
                .build();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        // Every avatar and the "more" button share these params, so each one gets a 6 dp right
        // gap.
        params.rightMargin = GMDipHelper.dip2px(mContext, 6);
        // At most 8 avatars are shown, which leaves the ninth slot for the "more" button.
        for (int i = 0; i < listAvatar.size() && i < 8; i++) {
            DiaryPraiseAvatarModel avatarModel = listAvatar.get(i);
            ImageView imageAvatar = new ImageView(mContext);
            imageAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(avatarModel.getAvatar(), imageAvatar, options);
            // The user id and name are stored in the view's tags, so the click listener reads the
            // right user for each avatar.
            imageAvatar.setTag(R.id.friend_detail_tag_id, avatarModel.getUserid());
            imageAvatar.setTag(R.id.friend_detail_tag_name, avatarModel.getUsername());
            imageAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid = (String) v.getTag(R.id.friend_detail_tag_id);
                    String name = (String) v.getTag(R.id.friend_detail_tag_name);
                    //进入到宝友个人信息
                    final Intent intent = new Intent(mContext, FriendDetailInfoActivity.class);
                    intent.putExtra(Tab3My.KEY_TITLE_NAME, name);
                    intent.putExtra(Tab3My.KEY_USER_ID, uid);
                    mContext.startActivity(intent);
                }
            });
            root.addView(imageAvatar, params);
        }
        // 可能还有更多的赞，[更多]
        ImageView more = new ImageView(mContext);
        more.setImageResource(R.drawable.ic_other_praise_user);
        more.setTag(mDiaryInfoModel.getDiary_id());
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String diaryId = (String) v.getTag();

                Intent intent = new Intent(mContext, DiaryPraiseUserActivity.class);
                // Sends the diary id string under the same key name this activity uses to receive
                // its model.
                intent.putExtra(KEY_DIARY_INFO_MODEL, diaryId);
                mContext.startActivity(intent);
            }
        });
        root.addView(more, params);
    }

    /**
     * An inner class, so it can call refreshCommentData; all three header views use it.
     */
    class OnClickMainListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            refreshCommentData(null);
        }
    }
}
