/*
 * Renders the post-related entries of the follow/comment/like notice list. getView reuses or
 * inflates the post row layout through SimpleViewHolder, then setData picks the like model for
 * type 10 or the post model for types 1 to 3. setData fills the name, avatar, message, date,
 * optional title and first image, then calls launchDetail. launchDetail wires the row to the post
 * floor detail and the avatar to the user center, using the same model setData chose. The context
 * and thumbnail size set in the constructor are shared by every bind.
 */
package com.sytalio.forum.ui.message.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.FollowCommentLikeResp;
import com.sytalio.forum.entity.message.NoticeItemModel;
import com.sytalio.forum.ui.message.adapter.FollowCommentLikeUtil;
import com.sytalio.forum.ui.tab_club.PostFloorDetailActivity;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

public class FollowPostAdapterDelegate implements IAdapterDelegate<FollowCommentLikeResp> {

    public Context mContext;
    /**
     * Resize spec for the first-image thumbnail, computed once per delegate rather than on every
     * row.
     */
    private final ReSize reSize;

    public FollowPostAdapterDelegate(Context context) {
        this.mContext = context;
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<FollowCommentLikeResp> items, int position) {
        int type = items.get(position).type;
        // 1, 2, 3: post notices, 10: liked post
        return type == 3
                || type == 2
                || type == 1
                || type == 10;
    }

    @Override
    public View getView(int posi, View convertView, @NonNull ArrayList<FollowCommentLikeResp> items) {
        // A recycled convertView may still hold another item's state. That is why setData sets
        // every visibility it touches in both directions.
        SimpleViewHolder viewHolder = SimpleViewHolder.getViewHolder(mContext, R.layout
                .follow_comment_like_post_item, convertView);
        setData(viewHolder, items.get(posi));
        return viewHolder.getRootView();
    }

    private void setData(SimpleViewHolder holder, FollowCommentLikeResp itemData) {

        SimpleDraweeView ivAvatar = (SimpleDraweeView) holder.findViewById(R.id.iv_avatar);
        TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
        TextView tvDate = (TextView) holder.findViewById(R.id.tv_date);
        TextView tvContentDesc = (TextView) holder.findViewById(R.id.tv_content_desc);
        SimpleDraweeView ivThumb = (SimpleDraweeView) holder.findViewById(R.id.iv_thumb);
        RelativeLayout rlImage = (RelativeLayout) holder.findViewById(R.id.rl_image);
        LinearLayout llContent = (LinearLayout) holder.findViewById(R.id.ll_content);
        TextView tvReplyContent = (TextView) holder.findViewById(R.id.tv_reply_content);
        TextView tvContent = (TextView) holder.findViewById(R.id.tv_content);
        TextView tvContentTitle = (TextView) holder.findViewById(R.id.tv_content_title);
        TextView tvReply = (TextView) holder.findViewById(R.id.tv_reply);

        int type = itemData.type;
        NoticeItemModel itemResp = null;
        // Types 1 and 2 bind the same way: post content visible, reply hidden. Type 3 also shows
        // the reply content, and type 10 hides both text views. A row reused across types
        // therefore never keeps stale text; for example, a row bound as type 3 and then as type 1
        // has its reply hidden again.
        switch (type) {
            case 10:
                itemResp = itemData.like;
                tvContent.setVisibility(View.GONE);
                tvReplyContent.setVisibility(View.GONE);
                break;
            case 1:
                itemResp = itemData.post;
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(itemResp.getContent());
                tvReplyContent.setVisibility(View.GONE);
                break;
            case 2:
                itemResp = itemData.post;
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(itemResp.getContent());
                tvReplyContent.setVisibility(View.GONE);
                break;
            case 3:
                itemResp = itemData.post;
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(itemResp.getContent());
                tvReplyContent.setVisibility(View.VISIBLE);
                tvReplyContent.setText(itemResp.getReplyContent());
                break;
        }
        // The name label comes from FollowCommentLikeUtil.createPostName, which is given both the
        // nickname and the type.
        tvName.setText(FollowCommentLikeUtil.createPostName(itemResp.nickname, type));
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(itemResp.avatar).load(ivAvatar);
        // The message goes through SmilyParse's compileStringToDisply rather than being set as
        // plain text.
        tvContentDesc.setText(SmilyParse.getInstance().compileStringToDisply(mContext, itemResp.message));
        tvDate.setText(itemResp.getDate());

        // The title row shows only for a non-empty title. Otherwise it is hidden, so a reused row
        // drops the last item's title.
        if (StringUtils.isEmpty(itemResp.title)) {
            tvContentTitle.setVisibility(View.GONE);
        } else {
            tvContentTitle.setVisibility(View.VISIBLE);
            tvContentTitle.setText(itemResp.title);
        }

        // The image block shows only when CollectionUtil.isListMoreOne accepts the images, and
        // then only the first image is loaded. No photo count is set for posts.
        boolean isMoreOne = CollectionUtil.isListMoreOne(itemResp.images);
        if (isMoreOne) {
            rlImage.setVisibility(View.VISIBLE);
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(itemResp.images.get(0)).load(ivThumb);
        } else {
            rlImage.setVisibility(View.GONE);
        }

        launchDetail(holder, itemResp);
    }


    /**
     * Called from setData on every bind, so the listeners capture the current model. A row click
     * opens the post floor detail through launchOrigin with the model's pid and tid. An avatar
     * click opens the user center for its uid.
     */
    public void launchDetail(SimpleViewHolder holder, final NoticeItemModel itemData) {
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostFloorDetailActivity.launchOrigin(mContext, itemData.pid, itemData.tid);
            }
        });

        holder.findViewById(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterActivity.launch(mContext, itemData.uid);
            }
        });
    }
}
