/*
 * Caches the child views of one expert list row and fills them from an ExpertListModel. The
 * constructor looks up each child once and stores itself as the row's tag, which is how
 * AskExpertListAdapter reuses it for recycled rows. setData runs on every bind, so each visibility
 * it touches is set in both branches to undo the state left by a previous row.
 */
package com.sytalio.forum.ui.ask.expert.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.expert.ExpertListModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ExpertViewHolder {
    public AvatarImageView aiv_user_avatar;
    public TextView tv_user_name, tv_expert_des, tv_price, tv_full, tv_expert_orders, tv_expert_online;

    public ExpertViewHolder(View view) {
        aiv_user_avatar = (AvatarImageView) ViewUtil.find(view, R.id.aiv_user_avatar);
        tv_user_name = (TextView) ViewUtil.find(view, R.id.tv_user_name);
        tv_expert_des = (TextView) ViewUtil.find(view, R.id.tv_expert_des);
        tv_price = (TextView) ViewUtil.find(view, R.id.tv_price);
        tv_full = (TextView) ViewUtil.find(view, R.id.tv_full);
        tv_expert_orders = (TextView) ViewUtil.find(view, R.id.tv_expert_orders);
        tv_expert_online = (TextView) ViewUtil.find(view, R.id.tv_expert_online);
        view.setTag(this);
    }

    public void setData(final ExpertListModel data, final Context context) {

        ImageLoaderUtil.loadUserAvatar(context, data.avatar).load(aiv_user_avatar);
        // A new listener is set on every bind and captures this row's data, so a tap opens the
        // user center for the expert now shown, not for the row's previous occupant.
        aiv_user_avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UserCenterActivity.launch(context, data.uid);

            }
        });
        aiv_user_avatar.handleAuth(true);
        tv_user_name.setText(data.name);
        tv_expert_des.setText(data.getExpertDes());
        tv_expert_orders.setText(StringUtils.getFormatStr(R.string.ask_order_num, data.order_num));
        if (data.isOnline()) {
            tv_expert_online.setVisibility(View.VISIBLE);
        }else{
            tv_expert_online.setVisibility(View.GONE);
        }
        tv_price.setText(data.getPriceSpan());

        // A full expert shows tv_full in place of the price. The price text above is still set in
        // either case.
        if (data.isFull()) {
            tv_price.setVisibility(View.GONE);
            tv_full.setVisibility(View.VISIBLE);
        } else {
            tv_full.setVisibility(View.GONE);
            tv_price.setVisibility(View.VISIBLE);
        }
    }

}
