/*
 * Binds image message rows: the sender's avatar and nickname, plus the picture itself, whose
 * address is taken from the model's message field. Tapping the avatar opens that user's center.
 * Tapping the picture opens the shared image preview screen with a one-item array holding that
 * address, starting at index 0.
 */
package com.sytalio.forum.ui.ask.detail.adapter.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.adapter.delegate.SimpleAdapterDelegate;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.ChargeCommentListItemModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.activity.CommonImagePreViewActivity;

public abstract class BaseImageDelegate extends SimpleAdapterDelegate<ChargeCommentListItemModel> {
    public BaseImageDelegate(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void fillData(SimpleViewHolder holder, final ChargeCommentListItemModel model, int position, int viewId) {
        final SimpleDraweeView iv_avatar = (SimpleDraweeView) holder.findViewById(R.id.iv_avatar);
        final TextView tv_user_name = (TextView) holder.findViewById(R.id.tv_user_name);
        final ImageView iv_img = (ImageView) holder.findViewById(R.id.iv_img);

        ImageLoaderUtil.loadUserAvatar(context).withUrl(model.avatar).load(iv_avatar);
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterActivity.launch(context, model.userid);
            }
        });

        tv_user_name.setText(model.nickname);

        // For image items, message holds the image address rather than text, and the same string
        // is reused for the preview.
        GMImageLoaderIUtil.loadImage(model.message, iv_img);

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is rebuilt on each tap with just this row's image, so the preview can
                // show only this image, at index 0.
                values = new String[]{model.message};
                CommonImagePreViewActivity.launch(context, values, 0);
            }
        });

    }

    /**
     * One field is shared by every row this delegate draws, and each image tap overwrites it.
     */
    public String[] values;
}
