/*
 * Renders new-follower entries of the notice list. isForViewType claims any item whose follow
 * object is set, whatever its type code, and getView reuses or inflates the follow row before
 * setData fills it. setData shows the follower's nickname joined with a fixed follow text, the
 * date and the avatar, and makes the avatar open that user's center.
 */
package com.sytalio.forum.ui.message.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.FollowCommentLikeResp;
import com.sytalio.forum.ui.message.adapter.FollowCommentLikeUtil;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

public class FollowFollowAdapterDelegate implements IAdapterDelegate<FollowCommentLikeResp> {

    public Context mContext;

    private final ReSize reSize;

    public FollowFollowAdapterDelegate(Context context) {
        this.mContext = context;
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<FollowCommentLikeResp> items, int position) {
        return items.get(position).follow != null;
    }

    @Override
    public View getView(int posi, View convertView, @NonNull ArrayList<FollowCommentLikeResp> items) {
        SimpleViewHolder viewHolder = SimpleViewHolder.getViewHolder(mContext, R.layout
                .follow_comment_like_follow_item, convertView);
        setData(viewHolder, items.get(posi));
        return viewHolder.getRootView();
    }

    private void setData(SimpleViewHolder holder, final FollowCommentLikeResp itemData) {
        String name = itemData.follow.nickname;
        
        // The label is the nickname with FollowCommentLikeUtil.STR_FOLLOW appended directly after
        // it, with nothing in between.
        StringBuilder stringBuilder = new StringBuilder(name).append(FollowCommentLikeUtil.STR_FOLLOW);
        holder.findTextViewById(R.id.tv_name).setText(stringBuilder);
        holder.findTextViewById(R.id.tv_date).setText(itemData.follow.getDate());

        SimpleDraweeView ivAvatar = (SimpleDraweeView) holder.findViewById(R.id.iv_avatar);
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(itemData.follow.avatar).load(ivAvatar);
        // The listener is replaced on every bind and reads follow.uid at click time. An empty uid
        // makes the click do nothing instead of launching the user center.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(itemData.follow.uid)) {
                    return;
                }

                UserCenterActivity.launch(mContext, itemData.follow.uid);
            }
        });
    }
}
