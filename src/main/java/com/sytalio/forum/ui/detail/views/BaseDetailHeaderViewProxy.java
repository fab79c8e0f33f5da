/*
 * Base header for a post detail screen, showing the author, publish time, view count, tagged text,
 * follow and like buttons, a row of liker avatars and a slot for content specific to the post
 * type. The constructors only store the context, and initView must run before any setter because
 * it inflates the layout and binds every view field the setters use. A finished like on like_btn
 * feeds back through praise into the avatar row. The id saved by setPraise is what a see-more tap
 * later passes to PraisePeopleActivity. Subclasses supply setViewCount and usually fill
 * fl_content_lay through setContentView.
 */
package com.sytalio.forum.ui.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PraiseAvatarModel;
import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.entity.user.UserExtendModel;
import com.sytalio.forum.ui.detail.PraisePeopleActivity;
import com.sytalio.forum.ui.tab_find.view.LikeButton;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;
import com.sytalio.forum.views.TagsTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public abstract class BaseDetailHeaderViewProxy extends LinearLayout implements IBaseDetailHeaderViewProxy {

    Context mContext;
    public AvatarImageView iv_item_logo;  //头像
    public SimpleDraweeView iv_frame;   //头像框
    public AuthImageView iv_auth;
    public TextView tv_item_username; //用户名
    public TextView tv_detail_time_day; //发布时间
    public TextView tv_detail_views;  //阅读量
    public LikeFriendButton bt_details_focus; //关注用户
    public FrameLayout fl_content_lay; //日志内容
    public TagsTextView tv_detail_content; //正文内容
    public TextView tv_detail_comment; //全部评论
    public LikeButton like_btn;  //点赞按钮
    public ImageView iv_see_more; //更多
    public AvatarLinearLayout avatarLinearLayout; //点赞用户
    /**
     * Item id stored by setPraise and read when see-more is tapped; empty until setPraise runs.
     */
    String mId = "";
    int mType;
    /**
     * Set by subclasses in initView and passed to PraisePeopleActivity; stays 0 if a subclass
     * never sets it.
     */
    public int praiseType;

    public BaseDetailHeaderViewProxy(Context context) {
        this(context, null);
    }

    public BaseDetailHeaderViewProxy(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDetailHeaderViewProxy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The constructors do not call this; calling it again would inflate the layout a second time
     * into this view.
     */
    public void initView() {
        View root = View.inflate(mContext, R.layout.base_details_header_proxy, this);
        iv_item_logo = (AvatarImageView) ViewUtil.find(root, R.id.iv_item_logo);  //头像
        iv_frame = (SimpleDraweeView) ViewUtil.find(root, R.id.iv_frame);   //头像框
        iv_auth = (AuthImageView) ViewUtil.find(root, R.id.iv_auth);
        tv_item_username = (TextView) ViewUtil.find(root, R.id.tv_item_username); //用户名
        tv_detail_time_day = (TextView) ViewUtil.find(root, R.id.tv_detail_time_day); //发布时间
        tv_detail_views = (TextView) ViewUtil.find(root, R.id.tv_detail_views);  //阅读量
        bt_details_focus = (LikeFriendButton) ViewUtil.find(root, R.id.bt_details_focus); //关注用户
        fl_content_lay = (FrameLayout) ViewUtil.find(root, R.id.fl_content_lay); //日志内容
        tv_detail_content = (TagsTextView) ViewUtil.find(root, R.id.tv_detail_content); //正文内容
        tv_detail_comment = (TextView) ViewUtil.find(root, R.id.tv_detail_comment); //全部评论
        like_btn = (LikeButton) ViewUtil.find(root, R.id.like_btn);  //点赞按钮
        iv_see_more = (ImageView) ViewUtil.find(root, R.id.iv_see_more); //更多
        // The more button and the liker row start hidden; a subclass that uses the liker list
        // makes them visible again.
        iv_see_more.setVisibility(GONE);
        avatarLinearLayout = (AvatarLinearLayout) ViewUtil.find(root, R.id.praise_avatar); //点赞用户
        avatarLinearLayout.setVisibility(GONE);
        like_btn.setTextSize(12);
        GMViewUtil.setViewSize(mContext, fl_content_lay, 1, 1);
    }

    private void init(Context context){
        this.mContext = context;
    }

    public TextView getCommentView() {
        return tv_detail_comment;
    }

    /**
     * Both the avatar and its frame log the same analytics event and open the author's profile, so
     * the two tap targets behave alike.
     */
    @Override
    public void setUserData(String uid, String avatar, String username, String grouptitle, UserExtendModel user_extend) {
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(avatar).load(iv_item_logo);
        tv_item_username.setText(username);
        iv_auth.setAuth(user_extend, grouptitle);
        // 是否带v
        if (user_extend == null || user_extend.rauth_info == null) {
            iv_item_logo.setImage(null);
        } else {
            iv_item_logo.setImage(ResUtil.getResources().getDrawable(R.drawable.v_small));
        }
        iv_item_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AnalysisUtil.onEvent(mContext, "HOMEPAGE_DETAIL_USERHEAD_CLICK");
                UserCenterActivity.launch(mContext, uid);
            }
        });
        iv_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AnalysisUtil.onEvent(mContext, "HOMEPAGE_DETAIL_USERHEAD_CLICK");
                UserCenterActivity.launch(mContext, uid);
            }
        });
    }

    @Override
    public void setFollow(String uid, boolean isFollow) {
        bt_details_focus.init(uid, isFollow);
    }

    @Override
    public abstract void setViewCount(int count);

    @Override
    public void setContent(String content, ArrayList<Tags> tagsList) {
        tv_detail_content.setContent(tagsList, content);
    }

    @Override
    public void setTime(String time) {
        // time is seconds as a string; appending "000" turns it into milliseconds, e.g. "123"
        // becomes 123000, before GMDateUtil formats it.
        tv_detail_time_day.setText(GMDateUtil.getTimeDesc(FormatUtil.str2Long(time + "000")));
    }

    @Override
    public void setPraise(String itemId, int type, int zanCount, boolean isLiked) {
        mId = itemId;
        mType = type;
        like_btn.init(itemId, isLiked, zanCount, type);
        // Each time a like or unlike finishes, the button's selected state tells praise whether to
        // add or remove the current user in the avatar row.
        like_btn.setOnClickCompleteListener(new LikeButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeButton view, int currentCount) {
                praise(view.isSelected());
            }
        });
    }

    @Override
    public void setCommentCount(int count){
        tv_detail_comment.setText("全部评论 (" + count + ")");
    }

    /**
     * Delegates to the avatar row, which rebuilds its views only if its list changed.
     */
    @Override
    public void praise(boolean isPraise) {
        avatarLinearLayout.praise(isPraise);
        int count = avatarLinearLayout.getChildCount();
    }

    @Override
    public void setContentView(View view) {
        // A null view leaves the content frame unchanged.
        if (view != null) {
            fl_content_lay.addView(view);
        }
    }

    @Override
    public void setPraiseUser(ArrayList<PraiseAvatarModel> itemList, int zanCount) {
        // The list object itself goes to the avatar row, which keeps it and edits it in later
        // praise calls.
        avatarLinearLayout.setItemContentAndListener(itemList);
        // mId and praiseType are read at tap time, so the activity gets whatever setPraise and
        // initView last stored.
        iv_see_more.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PraisePeopleActivity.launch(mContext, mId, praiseType);
            }
        });
        int count = avatarLinearLayout.getChildCount();
    }

    @Override
    public void setFrame(String url) {
        // A valid URL is loaded as a circle, with the default frame shown as placeholder and on
        // error; an invalid one hides the frame view instead.
        if (GMStrUtil.isValid(url)) {
            ImageLoaderUtil.init(mContext)
                    .withCircle()
                    .withUrl(url)
                    .withDefaultRes(R.drawable.ic_default_frame)
                    .withErrorRes(R.drawable.ic_default_frame)
                    .load(iv_frame);
        }
        iv_frame.setVisibility(GMStrUtil.isValid(url) ? VISIBLE : GONE);
    }

}
