/*
 * Renders the diary-related entries of a follow/comment/like notice list as rows, for an adapter
 * that asks each delegate through isForViewType whether it owns a position and then calls getView.
 * getView reuses or inflates the diary row layout through SimpleViewHolder and hands the item to
 * setData. setData picks the NoticeItemModel to show from the item's type, fills the row, and ends
 * by calling launchDetail to attach the click handlers. The context and the thumbnail size
 * computed in the constructor are shared by every bind.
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
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.FollowCommentLikeResp;
import com.sytalio.forum.entity.message.NoticeItemModel;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.message.adapter.FollowCommentLikeUtil;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

public class FollowDiaryAdapterDelegate implements IAdapterDelegate<FollowCommentLikeResp> {


    /**
     * Used to inflate rows, load images, parse message text and start the detail and user screens
     * from click handlers.
     */
    public Context mContext;
    /**
     * Resize spec for the first-image thumbnail, computed once from the context rather than on
     * every row.
     */
    private final ReSize reSize;

    public FollowDiaryAdapterDelegate(Context context) {
        this.mContext = context;
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<FollowCommentLikeResp> items, int position) {
        int type = items.get(position).type;
        // 4: diary like, 5: diary comment, 11: liked diary
        return type == 4
                || type == 5
                || type == 11;
    }

    @Override
    public View getView(int posi, View convertView, @NonNull ArrayList<FollowCommentLikeResp> items) {
        // convertView may be a row that was last bound to a different item, so setData has to
        // reset every view it touches.
        SimpleViewHolder viewHolder = SimpleViewHolder.getViewHolder(mContext, R.layout
                .follow_comment_like_diary_item, convertView);
        setData(viewHolder, items.get(posi));
        return viewHolder.getRootView();
    }

    public void setData(SimpleViewHolder holder, FollowCommentLikeResp itemData) {

        int type = itemData.type;

        SimpleDraweeView ivAvatar = (SimpleDraweeView) holder.findViewById(R.id.iv_avatar);
        TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
        TextView tvDate = (TextView) holder.findViewById(R.id.tv_date);
        TextView tvContentDesc = (TextView) holder.findViewById(R.id.tv_content_desc);
        TextView tvPhotoNum = (TextView) holder.findViewById(R.id.tv_photo_num);
        SimpleDraweeView ivThumb = (SimpleDraweeView) holder.findViewById(R.id.iv_thumb);
        RelativeLayout rlImage = (RelativeLayout) holder.findViewById(R.id.rl_image);
        LinearLayout llContent = (LinearLayout) holder.findViewById(R.id.ll_content);
        TextView tvContent = (TextView) holder.findViewById(R.id.tv_content);
        TextView tvReplyContent = (TextView) holder.findViewById(R.id.tv_reply_content);
        TextView tvReply = (TextView) holder.findViewById(R.id.tv_reply);

        NoticeItemModel itemResp = null;
        // Type decides the source model: the like entry for 11 and the diary entry for 4 and 5.
        // Each branch sets the visibility of both tvContent and tvReplyContent, because a recycled
        // row can still carry another type's state. For example, a row first bound as type 5 and
        // then reused for type 4 has its reply text hidden again.
        switch (type) {
            case 11:
                itemResp = itemData.like;
                tvContent.setVisibility(View.GONE);
                tvReplyContent.setVisibility(View.GONE);
                break;
            case 4:
                itemResp = itemData.diary;
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(itemResp.getContent());
                tvReplyContent.setVisibility(View.GONE);
                break;

            case 5:
                itemResp = itemData.diary;
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(itemResp.getContent());
                tvReplyContent.setVisibility(View.VISIBLE);
                tvReplyContent.setText(itemResp.getReplyContent());
                break;
        }

        // From here every field comes from whichever model the switch picked. The name line passes
        // both the nickname and the type to FollowCommentLikeUtil.createDiaryName.
        tvName.setText(FollowCommentLikeUtil.createDiaryName(itemResp.nickname, type));
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(itemResp.avatar).load(ivAvatar);
        // The image block and photo count show only when CollectionUtil.isListMoreOne accepts the
        // image list, and only the first image is loaded. Otherwise the block is hidden, so a
        // reused row drops the previous item's picture. The count is the list size followed by a
        // fixed suffix.
        boolean isMoreOne = CollectionUtil.isListMoreOne(itemResp.images);
        if (isMoreOne) {
            rlImage.setVisibility(View.VISIBLE);
            tvPhotoNum.setText(itemResp.images.size() + "张");
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(itemResp.images.get(0)).load(ivThumb);
        } else {
            rlImage.setVisibility(View.GONE);
        }
        // The message is passed through SmilyParse's compileStringToDisply instead of being set as
        // plain text.
        tvContentDesc.setText(SmilyParse.getInstance().compileStringToDisply(mContext, itemResp.message));
        tvDate.setText(itemResp.getDate());
        // Listeners are attached on every bind and replace those of the row's previous item.
        launchDetail(holder, itemResp);
    }

    /**
     * A row click opens the diary detail for diaryid, and an avatar click opens the user center
     * for uid. Each anonymous listener captures the model it is given, so this must be called
     * after setData has chosen that model.
     */
    public void launchDetail(SimpleViewHolder holder, final NoticeItemModel itemData) {
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MengDetailsActivity.launch(mContext, itemData.diaryid);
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
