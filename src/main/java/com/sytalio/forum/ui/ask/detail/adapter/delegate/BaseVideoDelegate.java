/*
 * Binds the header part shared by video message rows: the sender's avatar, which opens that user's
 * center when tapped, and the nickname. It binds no view that shows or plays the video.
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

public abstract class BaseVideoDelegate extends SimpleAdapterDelegate<ChargeCommentListItemModel> {
    public BaseVideoDelegate(Context context, int viewLayoutId) {
        super(context, viewLayoutId);
    }

    @Override
    public void fillData(SimpleViewHolder holder, final ChargeCommentListItemModel model, int position, int viewId) {
        final SimpleDraweeView iv_avatar = (SimpleDraweeView) holder.findViewById(R.id.iv_avatar);
        final TextView tv_user_name = (TextView) holder.findViewById(R.id.tv_user_name);

        ImageLoaderUtil.loadUserAvatar(context).withUrl(model.avatar).load(iv_avatar);
        // The click listener is reattached on each fill so a recycled row opens the current
        // model's userid.
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterActivity.launch(context, model.userid);
            }
        });

        tv_user_name.setText(model.nickname);
    }
}
