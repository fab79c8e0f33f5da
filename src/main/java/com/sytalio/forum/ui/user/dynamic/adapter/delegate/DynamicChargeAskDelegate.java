/*
 * Renders a charge-ask feed entry as a list row. isForViewType claims positions whose item reports
 * isChargeAsk. getView inflates or reuses the row and hands the item to the inner ViewHolder.
 * setData then fills a fixed type label, the timeline text, the question title, the answerer
 * avatar and an answerer line, all read from model.ask_audio.
 */
package com.sytalio.forum.ui.user.dynamic.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.dynamic.DynamicChargeAskModel;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendAudioPlayView_;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.FaceTextView;

import java.util.ArrayList;

public class DynamicChargeAskDelegate extends BaseDynamicDelegate {

    public DynamicChargeAskDelegate(Context context,boolean isMine) {
        super(context,isMine);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<DynamicItemModel> items, int position) {
        // Only the item at position is examined, so the list must hold that index or ArrayList.get
        // throws.
        return items.get(position).isChargeAsk();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<DynamicItemModel> items) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dynamic_item_charge_ask, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row must have been inflated by this delegate, because its tag is cast to
            // this ViewHolder; a row built by another delegate would fail the cast.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(items.get(position));
        return convertView;
    }

    public class ViewHolder {
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            tv_type_tag = ViewUtil.find(rootView, R.id.tv_type_tag);
            tv_time = ViewUtil.find(rootView, R.id.tv_time);
            tv_title = ViewUtil.find(rootView, R.id.tv_title);
            iv_expert_avatar = ViewUtil.find(rootView, R.id.iv_expert_avatar);
            audio_duration = ViewUtil.find(rootView, R.id.audio_duration);
            ll_audio = ViewUtil.find(rootView, R.id.ll_audio);
            tv_expert_info = ViewUtil.find(rootView, R.id.tv_expert_info);

            // This is set once per inflated row rather than on each bind, since isMine is fixed
            // for the delegate; the listener tag shows only when isMine is false.
            audio_duration.isShowListenerTag(!isMine);
        }

        TextView tv_type_tag, tv_time;
        FaceTextView tv_title;
        SimpleDraweeView iv_expert_avatar;
        HomeRecommendAudioPlayView_ audio_duration;
        LinearLayout ll_audio;
        TextView tv_expert_info;

        public void setData(DynamicItemModel model){

            DynamicChargeAskModel ask_audio = model.ask_audio;

            tv_type_tag.setText("旁听了问题");
            tv_time.setText(model.getTimeLine());
            tv_title.setContent(ask_audio.title);

            ImageLoaderUtil.loadUserAvatar(mContext, ask_audio.answer_avatar,iv_expert_avatar);

            // Joins a fixed prefix, the space string resource, the name and the rauth in
            // parentheses. For answer_name "A" and answer_rauth "B" the text ends with "A(B)", and
            // a null field is printed as "null".
            tv_expert_info.setText("回答来自"+ ResUtil.getString(R.string.space)+ask_audio.answer_name+"("+ask_audio.answer_rauth+")");

        }
    }
}
