/*
 * Renders the video-related entries of the follow/comment/like notice list. getView reuses or
 * inflates the video row, and setData chooses the like model for type 12 or the video model for
 * types 6 and 7, then fills the row. launchDetail then binds the clicks, so the row opens the
 * video detail and the avatar opens the user center. The thumbnail size is computed once in the
 * constructor and used on every bind.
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
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.FollowCommentLikeResp;
import com.sytalio.forum.entity.message.NoticeItemModel;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.message.adapter.FollowCommentLikeUtil;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

public class FollowVideoAdapterDelegate implements IAdapterDelegate<FollowCommentLikeResp> {

    public Context mContext;
    /**
     * Resize spec applied to the video thumbnail on every bind.
     */
    ReSize reSize;

    public FollowVideoAdapterDelegate(Context context) {
        this.mContext = context;
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<FollowCommentLikeResp> items, int position) {
        int type = items.get(position).type;
        // 6: video like, 7: video comment, 12: liked video
        return type == 6
                || type == 7
                || type == 12;
    }

    @Override
    public View getView(int posi, View convertView, @NonNull ArrayList<FollowCommentLikeResp> items) {
        // convertView may be a row last bound to another item, so setData must reset each view
        // whose state differs between types.
        SimpleViewHolder viewHolder = SimpleViewHolder.getViewHolder(mContext, R.layout
                .follow_comment_like_video_item, convertView);
        setData(viewHolder, items.get(posi));
        return viewHolder.getRootView();
    }

    public void setData(SimpleViewHolder holder, FollowCommentLikeResp itemData) {
        SimpleDraweeView ivAvatar = (SimpleDraweeView) holder.findViewById(R.id.iv_avatar);
        TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
        TextView tvDate = (TextView) holder.findViewById(R.id.tv_date);
        TextView tvContentDesc = (TextView) holder.findViewById(R.id.tv_content_desc);
        SimpleDraweeView ivThumb = (SimpleDraweeView) holder.findViewById(R.id.iv_thumb);
        RelativeLayout rlImage = (RelativeLayout) holder.findViewById(R.id.rl_image);
        LinearLayout llContent = (LinearLayout) holder.findViewById(R.id.ll_content);
        TextView tvReplyContent = (TextView) holder.findViewById(R.id.tv_reply_content);
        TextView tvContent = (TextView) holder.findViewById(R.id.tv_content);
        TextView tvReply = (TextView) holder.findViewById(R.id.tv_reply);

        int type = itemData.type;
        NoticeItemModel itemResp = null;
        // Each branch sets the visibility of both tvContent and tvReplyContent because the row may
        // be recycled. Type 6 shows only the content, type 7 adds the reply content, and type 12
        // hides both.
        switch (type) {
            case 12:
                itemResp = itemData.like;
                tvContent.setVisibility(View.GONE);
                tvReplyContent.setVisibility(View.GONE);
                break;
            case 6:
                itemResp = itemData.video;
                tvContent.setVisibility(View.VISIBLE);

                tvContent.setText(itemResp.getContent());
                tvReplyContent.setVisibility(View.GONE);
                break;
            case 7:
                itemResp = itemData.video;
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(itemResp.getContent());
                tvReplyContent.setVisibility(View.VISIBLE);
                tvReplyContent.setText(itemResp.getReplyContent());
                break;
        }

        tvName.setText(FollowCommentLikeUtil.createVideoName(itemResp.nickname, type));
        // The thumbnail is always loaded from the model's thumb field. There is no image-list
        // check, and this class never changes the image block's visibility.
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(itemResp.thumb).load(ivThumb);

        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(itemResp.avatar).load(ivAvatar);//头像
        // The message is run through SmilyParse's compileStringToDisply instead of being set as
        // plain text.
        tvContentDesc.setText(SmilyParse.getInstance().compileStringToDisply(mContext, itemResp.message));
        tvDate.setText(itemResp.getDate());
        // Must run after the switch, so the listeners capture the chosen model. They replace the
        // listeners left by the row's previous item.
        launchDetail(holder, itemResp);
    }

    /**
     * A row click opens VideoDetailsActivity with the model's videoid, and an avatar click opens
     * the user center with its uid. Both read those fields from the captured model at click time.
     */
    public void launchDetail(SimpleViewHolder holder, final NoticeItemModel itemData) {
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoDetailsActivity.launch(mContext, itemData.videoid);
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
