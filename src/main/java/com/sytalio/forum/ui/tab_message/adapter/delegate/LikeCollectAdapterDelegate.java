/*
 * Renders one like or collect message row for a list adapter. isForViewType claims rows whose type
 * is one of nine codes. getView gets a holder for the message_like_collect_item layout, passing
 * convertView in, and setData binds the item to it. setData picks the label, play icon and content
 * line by type, loads the avatar and an optional image, and wires taps either to a profile or to
 * the item's own launch methods. The square resize is computed once in the constructor and shared
 * by every row this delegate binds.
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
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.LikeCollectResp;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class LikeCollectAdapterDelegate implements IAdapterDelegate<LikeCollectResp> {

    public Context mContext;
    /**
     * Built once from the context in the constructor and reused for each row's image load, so it
     * is not recomputed on every bind.
     */
    private final ReSize reSize;

    public LikeCollectAdapterDelegate(Context context) {
        this.mContext = context;
        this.reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<LikeCollectResp> items, int position) {
        // items.get throws if position is outside the list, so callers must pass a valid index.
        final LikeCollectResp item = items.get(position);
        // Accepts exactly nine type codes (10, 11, 12, 16, 17, 18, 19, 21, 23) and returns false
        // for any other, so this delegate never binds those rows.
        return item.type == 21
                ||item.type == 10
                ||item.type == 17
                ||item.type == 18
                ||item.type == 19
                ||item.type == 16
                ||item.type == 12
                ||item.type == 23
                ||item.type == 11;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<LikeCollectResp> items) {
        // Because convertView may be a reused row, setData sets both the GONE and VISIBLE side of
        // every toggled view and re-attaches each listener, so no state leaks from an earlier
        // item.
        SimpleViewHolder holder = SimpleViewHolder.getViewHolder(mContext, R.layout.message_like_collect_item, convertView);
        setData(holder, items.get(position));
        return holder.getRootView();
    }

    private void setData(SimpleViewHolder holder, final LikeCollectResp itemData) {
        SimpleDraweeView ivAvatar = holder.findViewById(R.id.iv_avatar);
        TextView tvName = holder.findViewById(R.id.tv_name);
        TextView tvDate = holder.findViewById(R.id.tv_date);
        SimpleDraweeView ivImage = holder.findViewById(R.id.image);
        TextView tvTypeLike = holder.findViewById(R.id.tv_type_like);
        LinearLayout tvTypeCollect = holder.findViewById(R.id.tv_type_collect);
        TextView tvUser = holder.findViewById(R.id.tv_user);
        RelativeLayout rlImage = holder.findViewById(R.id.rl_image);
        ImageView ivPlay = holder.findViewById(R.id.iv_play);
        LinearLayout llLike = holder.findViewById(R.id.ll_like);
        TextView tvContent = holder.findViewById(R.id.tv_content);

        // 点赞类消息显示点赞文案，其余显示收藏
        if (itemData.type == 10
                ||itemData.type == 11
                ||itemData.type == 12
                ||itemData.type == 21
                ||itemData.type == 23) {
            // Within the like group, only 10 and 23 say a comment was liked; 11, 12 and 21 say a
            // log was liked.
            if(itemData.type == 10||itemData.type == 23){
                tvTypeLike.setText("赞了您的评论");
            }else{
                tvTypeLike.setText("赞了您的日志");
            }
            tvTypeCollect.setVisibility(View.GONE);
            tvTypeLike.setVisibility(View.VISIBLE);
        } else {
            tvTypeLike.setVisibility(View.GONE);
            tvTypeCollect.setVisibility(View.VISIBLE);
        }

        // The play icon shows only for 12 (a liked log) and 18 (a collected item). For example,
        // type 19 hides it.
        if(itemData.type == 12||itemData.type == 18){
            ivPlay.setVisibility(View.VISIBLE);
        }else{
            ivPlay.setVisibility(View.GONE);
        }


        // Unlike the name and avatar, this opens the profile for UserUtil.getUid(), not the
        // sender's userid; appending "" turns the id into the String launch takes.
        tvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserProfileActivity.launch(mContext, UserUtil.getUid() + "");
            }
        });
        tvName.setText(itemData.nickname);
        // The name and avatar both open the sender's profile from itemData.userid.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserProfileActivity.launch(mContext, itemData.userid + "");
            }
        });
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(itemData.avatar).load(ivAvatar);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserProfileActivity.launch(mContext, itemData.userid + "");
            }
        });
        tvDate.setText(itemData.getDate());

        // Hidden first so a reused row that showed an image does not keep it when this item's
        // image is empty. It is shown and loaded with the shared square resize only when image is
        // non-empty.
        ivImage.setVisibility(View.GONE);
        if(!StringUtils.isEmpty(itemData.image)) {
            ivImage.setVisibility(View.VISIBLE);
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(itemData.image).load(ivImage);
        }
        // Tapping the image calls launch with 1, while tapping the row body (llLike) calls the
        // no-argument launch, so the item decides both destinations.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                itemData.launch(mContext, 1);
            }
        });
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                itemData.launch(mContext);
            }
        });
        // Extra text shows only for comment likes (10 or 23) with non-empty like_content. Any
        // other type hides it even when like_content has text.
        if (!StringUtils.isEmpty(itemData.like_content) && (itemData.type == 10 || itemData.type == 23)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(itemData.like_content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
    }
}
