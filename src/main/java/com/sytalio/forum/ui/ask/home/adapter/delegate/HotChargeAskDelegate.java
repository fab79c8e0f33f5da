/*
 * Renders one row of the hot-question list for paid questions, which are the items whose question
 * type is 1. getView reuses a recycled row or inflates a new one, and keeps the ViewHolder in the
 * view's tag. It then calls setData, which fills the asker's avatar, nickname and pet line, the
 * question title and the expert line. An audio row with the answerer's avatar and duration appears
 * only when the question is answered.
 */
package com.sytalio.forum.ui.ask.home.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.home.HotAskQstModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendAudioPlayView;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 围观-收费问题
 */
public class HotChargeAskDelegate implements IAdapterDelegate<HotAskQstModel> {
    /**
     * Used to inflate the row, to load images and to launch the user page from a click.
     */
    private Context mContext;

    public HotChargeAskDelegate(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<HotAskQstModel> items, int position) {
        // A question type of 1 selects this delegate, while the free-question delegate selects 0,
        // so an item of any other type matches neither of them.
        return items.get(position).getQuestionType() == 1;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<HotAskQstModel> items) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view, and the holder is stored in
        // the tag so reused rows skip the view lookups. The cast in the else branch relies on
        // every recycled view passed here having been built by this delegate.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.hot_charge_ask_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, including for recycled rows, so setData must set each
        // visibility in both directions or a row would show the previous item's state.
        holder.setData(items.get(position));
        return convertView;
    }

    public class ViewHolder {
        public View rootView;

        // 用户信息
        public SimpleDraweeView sdv_user_avatar;
        public TextView tv_user_nickname;
        public TextView tv_pet_status;

        // 问题信息
        public TextView tv_ask_title;

        // 专家信息
        public LinearLayout ll_audio;
        public SimpleDraweeView iv_expert_avatar;
        public TextView tv_expert_info;

        // 语音
        public HomeRecommendAudioPlayView audio_duration;

        /**
         * Resolves the child views once per inflated row, and getView then reuses them through the
         * tag.
         */
        public ViewHolder(View view) {
            sdv_user_avatar = ViewUtil.find(view, R.id.sdv_user_avatar);
            tv_user_nickname = ViewUtil.find(view, R.id.tv_user_nickname);
            tv_pet_status = ViewUtil.find(view, R.id.tv_pet_status);
            iv_expert_avatar = ViewUtil.find(view, R.id.iv_expert_avatar);
            audio_duration = ViewUtil.find(view, R.id.audio_duration);
            tv_expert_info = ViewUtil.find(view, R.id.tv_expert_info);
            tv_ask_title = ViewUtil.find(view, R.id.tv_ask_title);
            ll_audio = ViewUtil.find(view, R.id.ll_audio);
        }

        public void setData(final HotAskQstModel itemData) {
            // 用户信息
            ImageLoaderUtil.loadUserAvatar(mContext, itemData.avatar).load(sdv_user_avatar);
            // A fresh listener replaces the previous one on each bind and captures this item, so a
            // tap on a recycled row opens the current asker's user page and not the one shown
            // earlier.
            sdv_user_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserCenterActivity.launch(mContext, itemData.uid);
                }
            });
            tv_user_nickname.setText(itemData.nickname);

            // 宠物信息
            String petStr = itemData.getPetDes();
            // An empty pet description collapses the label with GONE. The visible branch must
            // reset visibility because the recycled row may have been hidden.
            if (GMStrUtil.isEmpty(petStr)) {
                tv_pet_status.setVisibility(View.GONE);
            } else {
                tv_pet_status.setVisibility(View.VISIBLE);
                tv_pet_status.setText(petStr);
            }

            // 问题信息
            tv_ask_title.setText(itemData.getChargeAskTitle());

            // 专家信息
            tv_expert_info.setText("来自" + ResUtil.getString(R.string.space) + itemData.getExpertDes());

            // The answerer's avatar and the audio duration are read only inside this branch, so
            // answer_user and answer_info are accessed only when isAnswered(true) reports an
            // answer. Otherwise the whole audio row is hidden.
            if (itemData.isAnswered(true)) {
                ll_audio.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadUserAvatar(mContext).withUrl(itemData.answer_user.avatar).load(iv_expert_avatar);
                audio_duration.setData(itemData.answer_info.duration);
            } else {
                ll_audio.setVisibility(View.GONE);
            }
        }

    }
}
