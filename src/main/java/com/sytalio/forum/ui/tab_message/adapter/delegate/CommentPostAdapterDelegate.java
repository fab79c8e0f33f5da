/*
 * Builds rows for comment, reply and like notifications on posts, accepting items whose type is 1,
 * 2, 3, 6, 7, 8 or 20. getView gets a holder for follow_comment_like_post_item and setData fills
 * it. A switch on type first sets the content and reply blocks, then later checks on content,
 * replydatas, title, content_type and image adjust the remaining views. launchDetail runs last and
 * binds the whole row to the item's launch and the avatar to the sender's profile. The content
 * check after the switch has the final say over tv_content's visibility.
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
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.CommentAtResp;
import com.sytalio.forum.ui.message.adapter.FollowCommentLikeUtil;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 评论、回复、帖子点赞
 */
public class CommentPostAdapterDelegate implements IAdapterDelegate<CommentAtResp> {

    /**
     * Used for inflation, image loading and the navigation started from the click listeners.
     */
    public Context mContext;
    /**
     * Uses getSquareReSize3, unlike the other delegates here, so post thumbnails are requested at
     * a different square size than mention or video images.
     */
    private final ReSize reSize;

    public CommentPostAdapterDelegate(Context context) {
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<CommentAtResp> items, int position) {
        // Seven type values pass and every other value is refused. Type 20 also satisfies
        // CommentAtAdapterDelegate, and an item with content_type 6, 7 or 12 also satisfies
        // CommentVideoAdapterDelegate, so one item can match more than one delegate.
        int type = items.get(position).type;
        if (type == 3
                || type == 7
                || type == 6
                || type == 8
                || type == 2
                || type == 1
                || type == 20) {
            return true;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<CommentAtResp> items) {
        SimpleViewHolder holder = SimpleViewHolder.getViewHolder(mContext, R.layout.follow_comment_like_post_item, convertView);
        CommentAtResp itemData = items.get(position);

        setData(holder, itemData);

        return holder.getRootView();
    }

    private void setData(SimpleViewHolder holder, final CommentAtResp model) {
        SimpleDraweeView avatarView = (SimpleDraweeView) holder.findViewById(R.id.iv_avatar);
        TextView nameView = (TextView) holder.findViewById(R.id.tv_name);
        TextView dateView = (TextView) holder.findViewById(R.id.tv_date);
        TextView tv_content_desc = (TextView) holder.findViewById(R.id.tv_content_desc);
        SimpleDraweeView thumbView = (SimpleDraweeView) holder.findViewById(R.id.iv_thumb);

        RelativeLayout rl_image = (RelativeLayout) holder.findViewById(R.id.rl_image);
        LinearLayout ll_content = (LinearLayout) holder.findViewById(R.id.ll_content);
        TextView tvReplyContent = (TextView) holder.findViewById(R.id.tv_reply_content);//评论的评论模块
        TextView tv_content = (TextView) holder.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) holder.findViewById(R.id.tv_content_title);
        TextView tv_reply_top = (TextView) holder.findViewById(R.id.tv_reply);
        ImageView ivPlay = (ImageView) holder.findViewById(R.id.iv_play);

        int type = model.type;

        // Type 1 shows only the content. Types 2 and 3 add the reply block. Type 20 only hides the
        // reply block. Types 6, 7 and 8 fall to the default case, which also hides the reply block.
        switch (type) {
            case 1:
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(model.getContent());
                tvReplyContent.setVisibility(View.GONE);
                break;
            case 2:
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(model.getContent());
                tvReplyContent.setVisibility(View.VISIBLE);
                tvReplyContent.setText(model.getReplyContent());
                break;
            case 3:
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(model.getContent());
                tvReplyContent.setVisibility(View.VISIBLE);
                tvReplyContent.setText(model.getReplyContent());
                break;
            case 20:
                tvReplyContent.setVisibility(View.GONE);
                break;
            default:
                tvReplyContent.setVisibility(View.GONE);
                break;
        }

        // The displayed name is built from the nickname and the type, so the same sender reads
        // differently for a comment, a reply or a like.
        nameView.setText(FollowCommentLikeUtil.createPostName(model.nickname, type));
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UserProfileActivity.launch(mContext, model.userid);
            }
        });

        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(model.avatar).load(avatarView);

        // Runs after the switch, so it decides tv_content's final visibility for every type.
        // Non-empty content is shown even for types 6, 7, 8 and 20, which the switch leaves alone.
        // Only the exact empty string hides it, even for types 1 to 3.
        if (!"".equals(model.content)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(model.getContent());
        } else {
            tv_content.setVisibility(View.GONE);
        }

        // tv_content_desc is cleared and hidden only when replydatas is null; otherwise this
        // method does not touch that view.
        if (model.replydatas == null)//如果为空
        {
            tv_content_desc.setText("");
            tv_content_desc.setVisibility(View.GONE);
        }

        dateView.setText(model.getDate());

        // An empty title hides the title view entirely, so no blank line appears above the
        // content.
        if (StringUtils.isEmpty(model.getTitle())) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(model.getTitle());
        }

        // The play icon is tied to content_type 6 and is independent of the type switch above.
        if (model.content_type == 6) {//视频
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }

        // The image container is shown and the thumbnail loaded only when an image is present.
        // Otherwise the whole container is hidden, which also hides the play icon inside it.
        if (!StringUtils.isEmpty(model.image)) {
            rl_image.setVisibility(View.VISIBLE);
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(model.image).load(thumbView);
        } else {
            rl_image.setVisibility(View.GONE);
        }

        // Called on every bind so the row and avatar listeners always refer to the item currently
        // shown.
        launchDetail(holder, model);
    }

    /**
     * 跳转帖子详情页
     */
    public void launchDetail(SimpleViewHolder holder, final CommentAtResp itemData) {
        // Any tap on the row outside a child that has its own listener opens the item through its
        // own launch method.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                itemData.launch(mContext);
            }
        });
        // The avatar's profile listener is set here, while setData sets the same action on the
        // name view.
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
