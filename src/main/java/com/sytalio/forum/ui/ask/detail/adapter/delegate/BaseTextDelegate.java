/*
 * Binds text message rows: the sender's avatar, which opens that user's center when tapped, the
 * nickname, and the message text. Subclasses such as LeftTextDelegate supply the layout and decide
 * which items they take.
 */
package com.sytalio.forum.ui.ask.detail.adapter.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.adapter.delegate.SimpleAdapterDelegate;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.ChargeCommentListItemModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

public abstract class BaseTextDelegate extends SimpleAdapterDelegate<ChargeCommentListItemModel> {
    public BaseTextDelegate(Context context, int viewLayoutId) {
        super(context, viewLayoutId);
    }

    @Override
    public void fillData(SimpleViewHolder holder, final ChargeCommentListItemModel model, int position, int viewId) {
        final SimpleDraweeView iv_avatar = (SimpleDraweeView) holder.findViewById(R.id.iv_avatar);
        final TextView tv_user_name = (TextView) holder.findViewById(R.id.tv_user_name);
        final TextView tv_msg = (TextView) holder.findViewById(R.id.tv_msg);

        // The avatar URL comes from the model on each fill, so a recycled row shows the current
        // sender and not the last one.
        ImageLoaderUtil.loadUserAvatar(context).withUrl(model.avatar).load(iv_avatar);
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterActivity.launch(context, model.userid);
            }
        });

        tv_user_name.setText(model.nickname);
        // For text items, message is shown as plain text; the image and audio delegates read the
        // same field as a media address.
        tv_msg.setText(model.message);
    }
}
