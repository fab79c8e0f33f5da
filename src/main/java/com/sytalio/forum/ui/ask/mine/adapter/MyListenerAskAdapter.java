/*
 * Binds MyListenerModel items to rows built from my_charge_ask_item through a view holder cached
 * in each row's tag. Each bind sets the title and time, and shows the expert description only when
 * it is non-empty. The avatar and audio views appear only when the item has answer_info. Every
 * visibility is set in both directions, so a recycled row never keeps the state of the item it
 * showed before.
 */
package com.sytalio.forum.ui.ask.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.mine.MyListenerModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendAudioPlayView;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

public class MyListenerAskAdapter extends ArrayListAdapter<MyListenerModel> {

    public MyListenerAskAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Gets a cached or newly inflated holder, binds the item at this position, and returns the
        // holder's root view.
        MyListenerAskViewHolder viewHolder = MyListenerAskViewHolder.getViewHolder(convertView, R.layout.my_charge_ask_item);
        viewHolder.setData(getItem(position));
        return viewHolder.rootView;
    }

    public static class MyListenerAskViewHolder {

        public View rootView;
        TextView tv_advice_service_title;//标题
        SimpleDraweeView iv_expert_avatar;//专家头像
        HomeRecommendAudioPlayView audio_duration;//听语音
        TextView tv_expert_info;//专家简介

        TextView tv_time;//发布时间


        public MyListenerAskViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_advice_service_title = (TextView) ViewUtil.find(rootView, R.id.tv_advice_service_title);
            this.iv_expert_avatar = (SimpleDraweeView) ViewUtil.find(rootView, R.id.iv_expert_avatar);
            this.audio_duration = (HomeRecommendAudioPlayView) ViewUtil.find(rootView, R.id.audio_duration);
            this.tv_expert_info = (TextView) ViewUtil.find(rootView, R.id.tv_expert_info);
            this.tv_time = (TextView) ViewUtil.find(rootView, R.id.tv_time);

        }

        /**
         * A non-null convertView is assumed to carry this holder as its tag, set when it was first
         * inflated below.
         */
        public static MyListenerAskViewHolder getViewHolder(View convertView, final int layId) {
            MyListenerAskViewHolder holder;
            if (convertView == null) {
                // A new row is inflated with the application context and no parent, then tagged
                // with its holder for reuse.
                convertView = View.inflate(GlobalContext.getContext(), layId, null);
                holder = new MyListenerAskViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyListenerAskViewHolder) convertView.getTag();
            }
            return holder;
        }

        public void setData(MyListenerModel myListenerModel) {
            tv_advice_service_title.setText(myListenerModel.getAskTitle());
            String expertDes = myListenerModel.getExpertDes();
            // An empty description hides the view entirely instead of leaving a blank line in the
            // row.
            if (GMStrUtil.isEmpty(expertDes)) {
                tv_expert_info.setVisibility(View.GONE);
            } else {
                tv_expert_info.setText(expertDes);
                tv_expert_info.setVisibility(View.VISIBLE);
            }
            tv_time.setText(myListenerModel.created);
            // Without answer_info the avatar and audio views are hidden and the method stops here.
            if (null == myListenerModel.answer_info) {
                iv_expert_avatar.setVisibility(View.GONE);
                audio_duration.setVisibility(View.GONE);
                return;
            }
            // These views must be made visible again because a recycled row may have hidden them
            // for an item with no answer_info.
            iv_expert_avatar.setVisibility(View.VISIBLE);
            audio_duration.setVisibility(View.VISIBLE);
            // Only answer_info is checked above, so this line depends on answer_user being set
            // whenever answer_info is.
            ImageLoaderUtil.loadUserAvatar(rootView.getContext()).withUrl(myListenerModel.answer_user.avatar).load(iv_expert_avatar);
            // Turns off the player's listener tag in these rows before the answer's duration is
            // passed in.
            audio_duration.isShowListenerTag(false);
            audio_duration.setData(myListenerModel.answer_info.duration);
        }

    }

}
