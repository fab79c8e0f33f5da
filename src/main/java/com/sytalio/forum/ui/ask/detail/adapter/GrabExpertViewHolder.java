/*
 * Binds one expert to a list row: avatar, name, description, order count, online badge and a
 * selection mark. The constructor looks up the child views once and attaches itself as the row's
 * tag so the adapter can reuse it for recycled rows. setData runs on every bind and overwrites
 * every view, so nothing from a previous expert carries over. A tap on the avatar opens that
 * expert's user center.
 */
package com.sytalio.forum.ui.ask.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.expert.ExpertListModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;

/**
 * 抢单专家列表
 */
public class GrabExpertViewHolder {
    public AvatarImageView aiv_user_avatar;
    public TextView tv_user_name;
    public TextView tv_expert_des;
    public ImageView iv_select;
    public TextView tv_expert_orders;
    public TextView tv_expert_online;

    public GrabExpertViewHolder(View view) {
        aiv_user_avatar = (AvatarImageView) ViewUtil.find(view, R.id.aiv_user_avatar);
        tv_user_name = (TextView) ViewUtil.find(view, R.id.tv_user_name);
        tv_expert_des = (TextView) ViewUtil.find(view, R.id.tv_expert_des);
        iv_select = (ImageView) ViewUtil.find(view, R.id.iv_select);
        tv_expert_orders = (TextView) ViewUtil.find(view, R.id.tv_expert_orders);
        tv_expert_online = (TextView) ViewUtil.find(view, R.id.tv_expert_online);

        // GrabExpertListAdapter reads this tag back for recycled rows, so it must be set here.
        view.setTag(this);
    }

    public void setData(final ExpertListModel data, final Context context) {
        ImageLoaderUtil.loadUserAvatar(context, data.avatar).load(aiv_user_avatar);
        // The listener is set again on each bind so it captures the current data's uid rather than
        // the one from a recycled row.
        aiv_user_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterActivity.launch(context, data.uid);
            }
        });
        aiv_user_avatar.handleAuth(true);
        tv_user_name.setText(data.name);
        tv_expert_des.setText(data.getExpertDes());
        tv_expert_orders.setText(StringUtils.getFormatStr(R.string.ask_order_num, data.order_num));

        if (data.isOnline()) {
            tv_expert_online.setVisibility(View.VISIBLE);
        } else {
            tv_expert_online.setVisibility(View.GONE);
        }

        // Visibility rule: with isCanTouch true, the mark is shown and enabled; with isCanTouch
        // false and isSelect true, it is shown, selected and disabled; with both false, it is
        // hidden. So once touching is locked, only the chosen expert keeps a visible mark.
        iv_select.setSelected(data.isSelect);
        iv_select.setEnabled(data.isCanTouch);
        if (!data.isCanTouch) {
            if (!data.isSelect) {
                iv_select.setVisibility(View.GONE);
            } else {
                iv_select.setVisibility(View.VISIBLE);
            }
        } else {
            iv_select.setVisibility(View.VISIBLE);
        }
    }

}
