/*
 * Shows one floor (a reply) of a forum thread with its nested comments, and lets the user post a
 * comment on that floor or reply to one of its comments. onCreate reads the floor pid, thread tid
 * and a show-original flag from the Intent, builds the title bar and input bar, then getData
 * fetches the floor; on success the model is stored in mTieziFloorModel and refreshUI fills the
 * author header, the tag-stripped content and the comment list. Sending goes isValid then
 * sendData, and isValid only passes once getData has stored a model. mRequestParam is shared
 * state: tapping a comment sets its reply target, and tapping the header or content clears it
 * through resetComment.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.rich.utils.SmilyParse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMViewUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.CommentModel;
import com.sytalio.forum.volley.entity.TieziCommentReq;
import com.sytalio.forum.volley.entity.TieziCommentResp;
import com.sytalio.forum.volley.entity.TieziFloorModel;
import com.sytalio.forum.volley.entity.TieziFloorReq;
import com.sytalio.forum.volley.entity.TieziFloorResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 帖子回复列表的回复
 */
public class TieziFloorActivity extends BaseActivity {

    private static final String TAG      = "TieziFloorActivity";
    /**
     * Intent extra keys; KEY_TID is also used as the extra name when this screen launches
     * TieziDetailActivity.
     */
    public static final String  KEY_PID  = "KEY_PID";
    public static final String  KEY_TID  = "KEY_TID";
    public static final String  KEY_SHOW_ORIGINAL  = "KEY_SHOW_ORIGINAL";

    /**
     * Input bar holding the edit text, send button and face panel that this screen drives directly
     * through its public fields.
     */
    private SendBottomLayout mSendBottomLayout;
    /**
     * Built in onCreate before getData, so it is ready when the asynchronous response reaches
     * refreshUI.
     */
    private DisplayImageOptions ownerOptions;

    /**
     * Filled from several places: isValid sets pid, tid, username and content, a comment tap sets
     * the reply fields, and resetComment clears them; the reply target stays set until one of
     * those changes it.
     */
    private TieziCommentReq mRequestParam = new TieziCommentReq(); // 评论参数
    /**
     * Only pid is set, taken from the Intent in onCreate.
     */
    private TieziFloorReq mTieziFloorReq = new TieziFloorReq();

    /**
     * Stays null until getData succeeds; isValid refuses to send while it is null.
     */
    private TieziFloorModel  mTieziFloorModel;
    private boolean isShowOriginal = false;
    private String originaltId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.tiezi_floor_layout);
        // If the extra is absent, pid is null and the request still goes out with it.
        mTieziFloorReq.pid = getIntent().getStringExtra(KEY_PID);
        isShowOriginal = getIntent().getBooleanExtra(KEY_SHOW_ORIGINAL, false);
        originaltId = getIntent().getStringExtra(KEY_TID);
        initTitle();
        initView();
        // getDimension returns pixels; the circle radius is half of it truncated, e.g. 41.0 px
        // gives a radius of 20.
        float size = getResources().getDimension(R.dimen.img_logo_size_small);
        ownerOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_image_user_logo)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .displayer(new CircleBitmapDisplayer((int) (size / 2)))
            .build();
        // Runs last so the title bar, input bar and avatar options all exist before the response
        // can arrive.
        getData();
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText("楼详情");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
        // The "view original thread" button is added only when the caller asked for it.
        if(isShowOriginal){
            mAbTitleBar.setRightButton("查看原帖").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TieziFloorActivity.this, TieziDetailActivity.class);
                    // Forwards the thread id under the same key so the detail screen can read it.
                    intent.putExtra(KEY_TID, originaltId);
                    startActivity(intent);
                }
            });
        }
    }

    private void initView() {
        mSendBottomLayout = (SendBottomLayout) findViewById(R.id.tiezi_floor_bottom_layout);
        mSendBottomLayout.setTagPictureVisibility(View.GONE); // 不显示高级视图
        mSendBottomLayout.mEditText.setVisibility(View.VISIBLE);
        mSendBottomLayout.mEditText.setHint("评论");
        mSendBottomLayout.mSendBtn.setVisibility(View.VISIBLE);
        mSendBottomLayout.addFaceListener(new SendBottomFaceLayout.ClickFaceListener() {

            @Override
            public void onClick(String faceKey, int resImg) {
                // Converts the face key into a displayable span (image) before it is put into the
                // edit text.
                CharSequence charSequence = SmilyParse.getInstance().compileStringToDisply(TieziFloorActivity.this, faceKey);
                Log.d(TAG, "insert charsequence" + charSequence);
                Editable editAble = mSendBottomLayout.mEditText.getEditableText();
                int start = mSendBottomLayout.mEditText.getSelectionStart();
                int end = mSendBottomLayout.mEditText.getSelectionEnd();
                Log.d(TAG, "insert start and end " + start + "--" + end + "editText length"
                                       + mSendBottomLayout.mEditText.length());
                // Appends when there is no cursor (start < 0) or the selection ends at the text
                // end; otherwise inserts at the cursor. With text length 5, a cursor at 5 appends
                // and a cursor at 2 inserts at index 2.
                if (start < 0 || end >= mSendBottomLayout.mEditText.length()){
                    editAble.append(charSequence);
                }else {
                    editAble.insert(mSendBottomLayout.mEditText.getSelectionStart(), charSequence);
                }
            }
        });
        mSendBottomLayout.mSendBtn.setOnClickListener(new View.OnClickListener() { // 发帖

            @Override
            public void onClick(View v) {
                // isValid also copies the ids, nickname and typed content into mRequestParam,
                // which sendData then posts.
                if (isValid()) { // 内容不能为空 等
                    sendData();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the input bar also receives results of activities it started.
        mSendBottomLayout.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshUI(TieziFloorModel tieziFloorModel) {
        // user_layout
        ImageView authorLogo = (ImageView) findViewById(R.id.tiezi_floor_item_img);
        ImageLoader.getInstance().displayImage(tieziFloorModel.getAvatar(), authorLogo, ownerOptions);
        TextView usernameTv = (TextView) findViewById(R.id.tiezi_floor_item_username);
        usernameTv.setText(tieziFloorModel.getAuthor());
        TextView grouptitleTv = (TextView) findViewById(R.id.tiezi_floor_item_grouptitle);
        // Group title and relative post time are shown together in one view, separated by six
        // spaces.
        String grouptitle = tieziFloorModel.getGrouptitle() + "      "
                                  + GMDateUtil.getTimeDesc(tieziFloorModel.getTimestamp());
        grouptitleTv.setText(grouptitle);

        LinearLayout userlayout = (LinearLayout) findViewById(R.id.tiezi_floor_item_user_layout);
        // Tapping the author header or the content switches the input back to a plain floor
        // comment.
        userlayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                resetComment();
            }
        });
        
        // content_layout
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.tiezi_floor_item_contentlayout);
        showContentView(contentLayout, tieziFloorModel);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                resetComment();
            }
        });
        
     // comment_layout
        LinearLayout commonLayout = (LinearLayout) findViewById(R.id.tiezi_floor_item_commentlayout);
        // Nested comments are appended as one TextView each; an empty or null list leaves the
        // layout untouched.
        showCommonView(commonLayout, tieziFloorModel.getComment());
        
    }
    
    /**
     * Clears the reply target held in the request, restores the plain hint and opens the keyboard.
     */
    private void resetComment(){
        mRequestParam.resetComment();
        mSendBottomLayout.mEditText.setHint("评论");
        mSendBottomLayout.showSoftInput(mSendBottomLayout.mEditText);
    }

    private void showContentView(LinearLayout root, TieziFloorModel tieziFloorModel) {
        String contentStr = tieziFloorModel.getMessage();
        int space = GMViewUtil.dip2px(this, 10);
        // Clearing first keeps a repeated refresh from stacking duplicate content views.
        root.removeAllViews();
        int startIndex = 0;
        int endIndex = 0;
        // 去掉帖子中[img][/img] [attach] [/attach]标签
        while ((startIndex = contentStr.indexOf("[img]", startIndex)) != -1
               && (endIndex = contentStr.indexOf("[/img]", startIndex)) != -1) {
            // The whole span from "[img]" through the matching "[/img]" is cut, and replace
            // removes every identical copy. startIndex stays at the match, so the next search
            // resumes there. For "a[img]x[/img]b", start 1 and end 7 give "[img]x[/img]", leaving
            // "ab". An "[img]" with no closing tag after it ends the loop and stays in the text.
            String imageUrl = contentStr.substring(startIndex, endIndex + "[/img]".length());
            contentStr = contentStr.replace(imageUrl, "");
        }

        // Reset so the attachment pass scans the already image-stripped text from the beginning.
        startIndex = 0;
        endIndex = 0;
        // Same removal as above for "[attach]...[/attach]" blocks.
        while ((startIndex = contentStr.indexOf("[attach]", startIndex)) != -1
               && (endIndex = contentStr.indexOf("[/attach]", startIndex)) != -1) {
            String imageUrl = contentStr.substring(startIndex, endIndex + "[/attach]".length());
            contentStr = contentStr.replace(imageUrl, "");
        }
        TextView textTv = new TextView(this);
        textTv.setTextSize(18);
        textTv.setLineSpacing(space, 1.0f);
        textTv.setTextColor(getResources().getColor(R.color.tiezi_content));
        // Face codes in the remaining text are turned into inline images using the same spacing as
        // the line gap.
        CharSequence charSequence = SmilyParse.getInstance().compileStringToDisply(this, contentStr, space);
        textTv.setText(charSequence);
        root.addView(textTv);
    }

    private void showCommonView(LinearLayout root, List<CommentModel> imgList) {
        // Returns without clearing when there is nothing to show, so existing comment views
        // remain.
        if (root == null || imgList == null || imgList.size() == 0)
            return;

        root.removeAllViews();
        for (CommentModel commentModel : imgList) {
            showOneComment(root, commentModel);
        }
    }

    /**
     * Builds a comment for the just-posted text from the id the server returned and the request
     * fields, and appends it locally instead of reloading the floor.
     */
    private void refreshCommentData(int id){
        CommentModel commentModel = new CommentModel();
        commentModel.id = id;
        // Integer.valueOf throws NumberFormatException if the stored uid is not numeric.
        commentModel.uid = Integer.valueOf(UserPreference.getInstance().getUserUid());
        commentModel.author = UserPreference.getInstance().getNickName();
        commentModel.content = mRequestParam.content;
        // Timestamp in whole seconds since the epoch, stored as a string.
        commentModel.dateline = "" + (System.currentTimeMillis() / 1000);
        commentModel.reply_comment_id = mRequestParam.reply_comment_id;
        commentModel.reply_comment_user = mRequestParam.reply_comment_username;
        commentModel.reply_comment_userid = mRequestParam.reply_comment_userid;
        
        LinearLayout commonLayout = (LinearLayout) findViewById(R.id.tiezi_floor_item_commentlayout);
        // The new comment goes at the end of the existing list.
        showOneComment(commonLayout, commentModel);
        
        // Clears the sent text and closes the keyboard after the local append.
        mSendBottomLayout.mEditText.setText("");
        mSendBottomLayout.hideSoftInput();
    }
    private void showOneComment(LinearLayout root, CommentModel commentModel){
        int space = GMViewUtil.dip2px(this, 6);
        TextView textTv = new TextView(this);
        textTv.setTextSize(14);
        textTv.setLineSpacing(space, 1.0f);
        textTv.setTextColor(getResources().getColor(R.color.tiezi_content));
        // Needed so the ClickableSpan on the author name receives touch events.
        textTv.setMovementMethod(LinkMovementMethod.getInstance());
        textTv.setText(createCommentData(commentModel, space));
        // The tag carries the model so the shared click handler knows which comment was tapped.
        textTv.setTag(commentModel);
        textTv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                CommentModel commentModel = (CommentModel) v.getTag();
                // Stores the tapped comment as reply target, so the next send becomes a reply to
                // it.
                mRequestParam.reply_comment_id = commentModel.getId();              // 回复的id
                mRequestParam.reply_comment_userid = commentModel.getUid();         // 回复的uid
                mRequestParam.reply_comment_username = commentModel.getAuthor();    // 回复的用户名
                // Any draft is discarded and the hint names the user being replied to.
                mSendBottomLayout.mEditText.setText("");
                mSendBottomLayout.mEditText.setHint("回复\"" + commentModel.getAuthor() +"\":");
                mSendBottomLayout.showSoftInput(mSendBottomLayout.mEditText);
            }
        });
        root.addView(textTv);
    }

    /**
     * Builds "author", then an optional "回复 user ", then ":content" and a new line with the
     * relative time. For author A replying to B with content hi, the text is "A回复 B :hi" followed
     * by the time on its own line. The author name is colored by CommenClickSpan and the time is
     * grayed.
     */
    private CharSequence createCommentData(CommentModel commentModel, int space) {
        StringBuffer text = new StringBuffer();
        String time = GMDateUtil.getTimeDesc(commentModel.getTimestamp());
        text.append(commentModel.getAuthor());
        if(GMStrUtil.isValid(commentModel.getReply_comment_user())){
            text.append("回复").append(" " + commentModel.getReply_comment_user() + " ");
        }
        text.append(":").append(commentModel.getContent()).append("\n" + time);
        SpannableStringBuilder builder = SmilyParse.getInstance().compileStringToDisply(this, text.toString(), space);
        // The text starts with the author, so this lookup gives index 0 and the span covers the
        // name.
        int startIndex = text.indexOf(commentModel.getAuthor());
        int endIndex = startIndex + commentModel.getAuthor().length();
        // EXCLUSIVE_INCLUSIVE lets text inserted at the span end take the same styling.
        builder.setSpan(new CommenClickSpan(commentModel, false), startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        startIndex = text.indexOf(time);
        endIndex = startIndex + time.length();
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), startIndex,
                endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Draws the commenter's name in the orange color, without the default underline.
     */
    class CommenClickSpan extends ClickableSpan {

        CommentModel mCommentModel;
        boolean      isReply;

        public CommenClickSpan(CommentModel commentModel, boolean isReply) {
            mCommentModel = commentModel;
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass sets the link color and underline first; both are then overridden.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(R.color.orange));
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Each load uses its own queue, which both callbacks stop once the single request
        // finishes.
        final RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        UtilWidget.showProgressDialog(this, R.string.please_wait, true);

        RequestParam<TieziFloorReq> request = new RequestParam<TieziFloorReq>();
        request.setData(mTieziFloorReq);

        // Posts the JSON form of the wrapped floor request to the URL from RequestParam.
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                                                                           new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam responseParam) {
                UtilWidget.cancelProgressDialog();
                mRequestQueue.stop();
                Log.i(TAG, responseParam.toString());

                // On success the model is stored before refreshUI, which is what later lets
                // isValid pass; otherwise the server's message is shown.
                if (responseParam.isReqSuccess()) {
                    mTieziFloorModel = TieziFloorResp.getData(responseParam.getStrData());
                    refreshUI(mTieziFloorModel);
                } else {
                    UtilWidget.showToast(getApplicationContext(), responseParam.getShowMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On network or parse errors the dialog is closed and the model stays null, so
                // sending stays blocked.
                UtilWidget.cancelProgressDialog();
                mRequestQueue.stop();
                UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
            }
        });
        mRequestQueue.add(volleyRequest);
    }

    /**
     * Returns true only when the floor is loaded and the typed content is non-empty. The request
     * fields are filled even when it returns false.
     */
    private boolean isValid() {
        boolean isValid = false;
        if (mTieziFloorModel == null) {
            UtilWidget.showToast(this, "没有获取到数据");
        } else {
            mRequestParam.pid = mTieziFloorModel.getPid();
            mRequestParam.tid = mTieziFloorModel.getTid();
            mRequestParam.username = UserPreference.getInstance().getNickName();
            mRequestParam.content = mSendBottomLayout.mEditText.getText().toString();
            if (GMStrUtil.isEmpty(mRequestParam.content)) {
                UtilWidget.showToast(this, "请添加内容");
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * 发评论(二级评论)
     */
    private void sendData() {
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        // The progress dialog is shown for the duration of the post and closed in both callbacks.
        UtilWidget.showProgressDialog(this, R.string.please_wait, false);

        RequestParam<TieziCommentReq> request = new RequestParam<TieziCommentReq>();
        // mRequestParam still holds the content and reply target set by isValid and comment taps.
        request.setData(mRequestParam);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {

                    @Override
                    public void onResponse(ResponseParam responseParam) {
                        UtilWidget.cancelProgressDialog();
                        Log.i(TAG, responseParam.toString());

                        // Success is announced before parsing; if the body cannot be parsed, the
                        // post stands but no local comment is appended.
                        if (responseParam.isReqSuccess()) {
                            UtilWidget.showToast(TieziFloorActivity.this, "发布成功");
                            try {
                                TieziCommentResp s = TieziCommentResp
                                        .getData(responseParam.getStrData());
                                // refreshCommentData reads the sent content from mRequestParam, so
                                // it must run before anything changes that request.
                                refreshCommentData(s.getId());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                UtilWidget.showToast(getApplicationContext(), R.string.parse_json_fail);
                            }

                        } else {
                            UtilWidget.showToast(getApplicationContext(),
                                    responseParam.getShowMessage());
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the typed text is kept in the edit text so the user can
                        // retry.
                        UtilWidget.cancelProgressDialog();
                        UtilWidget.showToast(getApplicationContext(),
                                ShowVolleyError.showErrorDetail(error));
                    }
                });
        mRequestQueue.add(volleyRequest);
    }
}
