/*
 * Builds list rows for mention messages of type 20 by filling the message_comment_at_item layout
 * from one CommentAtResp. getView gets a holder for that layout and hands it to setData, which
 * sets each view's text and visibility and attaches click listeners. Taps on the name or avatar
 * open the sender's profile. A tap on the title or image calls the item's own launch with the
 * stored context. Each visibility setData touches is set on both branches of its check, so a
 * reused row does not keep the previous item's state for those views.
 */
package com.sytalio.forum.ui.tab_message.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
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
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 描述：@消息
 */
public class CommentAtAdapterDelegate implements IAdapterDelegate<CommentAtResp> {

    /**
     * Held for the delegate's lifetime and used for row inflation, image loading and every
     * navigation started from the click listeners.
     */
    public Context mContext;
    /**
     * Computed once from the context and applied to every item's attached image, so all thumbnails
     * in this row type are requested at the same square size.
     */
    private final ReSize reSize;

    public CommentAtAdapterDelegate(Context context) {
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<CommentAtResp> items, int position) {
        // Matches on type alone, and only when it is exactly 20; content_type plays no part here.
        // CommentPostAdapterDelegate also accepts type 20, so such an item satisfies both
        // delegates.
        return items.get(position).type == 20;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<CommentAtResp> items) {
        SimpleViewHolder holder = SimpleViewHolder.getViewHolder(mContext, R.layout.message_comment_at_item, convertView);
        CommentAtResp itemData = items.get(position);

        setData(holder, itemData);

        return holder.getRootView();
    }

    /**
     * Must set every view on each call, because the holder may wrap a reused convertView that
     * still shows another message.
     */
    private void setData(SimpleViewHolder holder, final CommentAtResp itemData) {
        SimpleDraweeView avatarView = (SimpleDraweeView) holder.findViewById(R.id.iv_avatar);
        TextView nameView = (TextView) holder.findViewById(R.id.tv_name);
        TextView dateView = (TextView) holder.findViewById(R.id.tv_date);
        SimpleDraweeView imageView = (SimpleDraweeView) holder.findViewById(R.id.image);
        TextView tv_type = (TextView) holder.findViewById(R.id.tv_type);
        TextView contentView = (TextView) holder.findViewById(R.id.tv_content);
        TextView titleView = (TextView) holder.findViewById(R.id.tv_title);
        RelativeLayout rl_image = (RelativeLayout) holder.findViewById(R.id.rl_image);
        ImageView ivPlay = (ImageView) holder.findViewById(R.id.iv_play);

        int type = itemData.type; //类型
        int contentType = itemData.content_type; //字段

        // content_type 1, 6 or 8 gives the diary wording and any other value, including 0, gives
        // the comment wording. For example, content_type 6 takes the diary text and also shows the
        // play icon below.
        if (contentType == 1 || contentType == 6 || contentType == 8) {
            tv_type.setText("在日记中@了您");
        } else {
            tv_type.setText("在评论中@了您");
        }

        // The play overlay depends only on content_type 6, independent of the wording chosen
        // above.
        if (itemData.content_type == 6) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }

        nameView.setText(itemData.nickname);
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener captures the final itemData, so a tap opens the profile of the item
                // bound at that moment.
                UserProfileActivity.launch(mContext, itemData.userid);
            }
        });

        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(itemData.avatar).load(avatarView);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UserProfileActivity.launch(mContext, itemData.userid);
            }
        });
        dateView.setText(itemData.getDate());

        // Exactly one of the title and the image is made visible, and whichever is shown gets a
        // listener that opens the item through itemData.launch.
        if (StringUtils.isEmpty(itemData.image)) {
            imageView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(itemData.subject);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    itemData.launch(mContext);
                }
            });
        } else {
            titleView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // The image is requested at the square size fixed in the constructor.
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(itemData.image).load(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    itemData.launch(mContext);
                }
            });
        }

        // Empty content hides the text view rather than leaving a blank line in the row.
        if (StringUtils.isEmpty(itemData.content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(itemData.content);
        }
    }
}
