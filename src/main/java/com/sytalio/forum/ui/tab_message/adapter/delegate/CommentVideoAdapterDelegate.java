/*
 * Builds rows for notifications about videos, chosen by content_type 6, 7 or 12 rather than by
 * type. setData first decides the content and reply blocks from type. It then fills the name,
 * thumbnail, avatar, emoticon-parsed description, date and title. launchDetail binds the row to
 * the item's launch and the avatar to the sender's profile.
 */
package com.sytalio.forum.ui.tab_message.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.CommentAtResp;
import com.sytalio.forum.ui.message.adapter.FollowCommentLikeUtil;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 视频评论
 */
public class CommentVideoAdapterDelegate implements IAdapterDelegate<CommentAtResp> {

    /**
     * Used for inflation, image loading and the navigation started from the click listeners.
     */
    public Context mContext;

    /**
     * Set once in the constructor to a square size and applied to every video thumbnail.
     */
    ReSize reSize;

    public CommentVideoAdapterDelegate(Context context) {
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<CommentAtResp> items, int position) {
        // Selection reads content_type only, so an item of any type, for example type 2 with
        // content_type 6, lands here. CommentPostAdapterDelegate selects on type, so one item can
        // satisfy both delegates.
        int content_type = items.get(position).content_type;
        return content_type == 6
                || content_type == 7
                || content_type == 12;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<CommentAtResp> items) {
        SimpleViewHolder holder = SimpleViewHolder.getViewHolder(mContext, R.layout.follow_comment_like_video_item, convertView);
        CommentAtResp itemData = items.get(position);

        setData(holder, itemData);

        return holder.getRootView();
    }

    /**
     * Sets every view the row shows on each call, because the holder may wrap a reused row.
     */
    public void setData(SimpleViewHolder holder, final CommentAtResp model) {
        SimpleDraweeView iv_avatar = (SimpleDraweeView) holder.findViewById(R.id.iv_avatar);
        TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);
        TextView tv_date = (TextView) holder.findViewById(R.id.tv_date);
        TextView tv_title = (TextView) holder.findViewById(R.id.tv_content_title);//视频标题
        TextView tv_description = (TextView) holder.findViewById(R.id.tv_content_desc);//视频描述
        SimpleDraweeView iv_thumb = (SimpleDraweeView) holder.findViewById(R.id.iv_thumb);
        RelativeLayout rl_image = (RelativeLayout) holder.findViewById(R.id.rl_image);
        LinearLayout ll_content = (LinearLayout) holder.findViewById(R.id.ll_content);
        TextView tv_replyContent = (TextView) holder.findViewById(R.id.tv_reply_content);//我的回复模块
        TextView tv_content = (TextView) holder.findViewById(R.id.tv_content);
        TextView tv_reply_top = (TextView) holder.findViewById(R.id.tv_reply);
        ImageView ivPlay = (ImageView) holder.findViewById(R.id.iv_play);

        int type = model.type;

        // Only types 6 and 7 set the content views. Type 6 shows the comment alone; type 7 adds
        // the reply block. Other types hide both views.
        switch (type) {
            case 6:
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(model.getContent());
                tv_replyContent.setVisibility(View.GONE);
                break;
            case 7:
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(model.getContent());
                tv_replyContent.setVisibility(View.VISIBLE);
                tv_replyContent.setText(model.getReplyContent());
                break;
            default:
                tv_content.setVisibility(View.GONE);
                tv_replyContent.setVisibility(View.GONE);
                break;
        }

        // The video variant of the name builder combines the nickname with the type, parallel to
        // the post delegate's createPostName.
        tv_name.setText(FollowCommentLikeUtil.createVideoName(model.nickname, type));
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UserProfileActivity.launch(mContext, model.userid);
            }
        });

        // The thumbnail is loaded for every item with no empty-image check, unlike the post
        // delegate, which hides the image container when no image is present.
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(model.image).load(iv_thumb);
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(model.avatar).load(iv_avatar);
        // The raw content goes through SmilyParse before display here, while tv_content above gets
        // model.getContent() for types 6 and 7. The same message can therefore appear in two views
        // with different handling.
        tv_description.setText(SmilyParse.getInstance().compileStringToDisply(mContext, model.content));
        tv_date.setText(model.getDate());

        // Only attaches listeners, so calling it before the title is set does not change what the
        // row displays.
        launchDetail(holder, model);

        // The subject is set without an emptiness check, so an empty subject leaves a visible but
        // blank title view.
        tv_title.setText(model.subject);
    }

    /**
     * 跳转帖子详情页
     */
    public void launchDetail(SimpleViewHolder holder, final CommentAtResp itemData) {
        // Any tap on the row outside a child with its own listener opens the item through its own
        // launch method.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                itemData.launch(mContext);
            }
        });
        // Overrides any earlier avatar listener on this reused row with one bound to the current
        // item's userid.
        holder.findViewById(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UserProfileActivity.launch(mContext, itemData.userid);
            }
        });
    }
}
