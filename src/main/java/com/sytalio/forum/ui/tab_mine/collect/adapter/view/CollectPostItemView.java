/*
 * Draws one collected forum post: author avatar, nickname, group title, time, subject with its
 * tags, first-post text, view count and reply count. Build instances through getView: it goes
 * through CollectPostItemView_.build, which inflates the layout and assigns the fields, because
 * the plain constructors only store the context. Tapping the avatar opens the poster's user
 * center.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectListResp;
import com.sytalio.forum.entity.collect.CollectPostModel;
import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.TagsTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.collect_post_item_view)
public class CollectPostItemView extends LinearLayout {

    public static CollectPostItemView getView(Context context) {
        return CollectPostItemView_.build(context);
    }

    @ViewById public SimpleDraweeView iv_user_avatar;             // 发布者头像
    @ViewById public TextView tv_user_name;                       // 发布者昵称
    @ViewById public TextView tv_group;
    @ViewById public TextView tv_time;                            // 发布时间
    @ViewById public TagsTextView tv_title;                       // 标题
    @ViewById public TagsTextView tv_post_content;                // 内容
    @ViewById public TextView tv_post_list_item_views;            // 浏览量
    @ViewById public TextView tv_post_list_item_replies;          // 回复数

    Context mContext;

    public CollectPostItemView(Context context) {
        this(context, null);
    }

    public CollectPostItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectPostItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * item.post must be non-null, because every step reads from it. Calling setOnClickListener
     * again on a reused view replaces the earlier avatar listener.
     */
    public void setData(CollectListResp item) {
        final CollectPostModel postModel = item.post;

        // 用户头像
        ImageLoaderUtil.loadUserAvatar(mContext, postModel.avatar, iv_user_avatar);
        iv_user_avatar.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // This reports the click to the analytics agent first.
                VdsAgent.onClick(this, v);
                // The uid is taken from the post captured when setData last ran, so a reused row
                // opens the author of the post it currently shows.
                UserCenterActivity.launch(mContext, postModel.uid);
            }
        });

        // 用户昵称
        tv_user_name.setText(postModel.nickname);

        // 用户组名称
        tv_group.setText(postModel.grouptitle);

        // 发布时间
        tv_time.setText(postModel.getTimestamp());

        // 帖子内容
        if (StringUtils.isEmpty(postModel.firstPost)) {
            // An empty first post hides the text entirely. VISIBLE has to be restored below
            // because a reused row may have been hidden before.
            tv_post_content.setVisibility(View.GONE);
        } else {
            tv_post_content.setVisibility(View.VISIBLE);
            // The content gets a fresh empty tag list, so the post's tags appear only with the
            // title.
            tv_post_content.setContent(new ArrayList<Tags>(), postModel.firstPost);
        }

        // 标题
        if (StringUtils.isEmpty(postModel.subject)) {
            // An empty subject removes the title row, and the same reuse rule as for the content
            // applies.
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setContent(postModel.tags, postModel.subject);
        }

        // 浏览量
        tv_post_list_item_views.setText("" + postModel.views);

        // 评论数
        tv_post_list_item_replies.setText("" + postModel.replies);
    }
}
