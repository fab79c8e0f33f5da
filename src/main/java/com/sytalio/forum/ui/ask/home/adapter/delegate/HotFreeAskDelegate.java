/*
 * Renders one row of the hot-question list for free questions, which are the items whose question
 * type is 0. Like the paid-question delegate, getView reuses a recycled row through the ViewHolder
 * kept in its tag and then binds the item. setData fills the asker's details, the title, a
 * description, an image grid with a count label, and an answer area. The answer area shows either
 * the number of answers or a "let me answer" prompt.
 */
package com.sytalio.forum.ui.ask.home.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.home.HotAskQstModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.FaceTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 围观-免费问题
 */
public class HotFreeAskDelegate implements IAdapterDelegate<HotAskQstModel> {
    private Context mContext;

    public HotFreeAskDelegate(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<HotAskQstModel> items, int position) {
        // A question type of 0 selects this delegate, while the paid-question delegate takes 1.
        return items.get(position).getQuestionType() == 0;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<HotAskQstModel> items) {
        ViewHolder holder;
        // A row is inflated only without a recycled view. The tag cast in the else branch assumes
        // each recycled view came from this delegate's layout.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.hot_free_ask_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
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
        /**
         * The description view is filled through setContent and not setText.
         */
        public FaceTextView tv_ask_des;
        public CommonImagesLayout fl_image_container;
        /**
         * This label is not set directly by the holder. It is handed to the image container, which
         * is given it on every bind.
         */
        public TextView tv_image_count;

        // 回答状态
        public TextView tv_answer_count;
        public TextView tv_is_answer;

        public ViewHolder(View view) {
            sdv_user_avatar = ViewUtil.find(view, R.id.sdv_user_avatar);
            tv_user_nickname = ViewUtil.find(view, R.id.tv_user_nickname);
            tv_pet_status = ViewUtil.find(view, R.id.tv_pet_status);
            tv_ask_title = ViewUtil.find(view, R.id.tv_ask_title);
            tv_ask_des = ViewUtil.find(view, R.id.tv_ask_des);
            fl_image_container = ViewUtil.find(view, R.id.fl_image_container);
            tv_answer_count = ViewUtil.find(view, R.id.tv_answer_count);
            tv_is_answer = ViewUtil.find(view, R.id.tv_is_answer);
            tv_image_count = ViewUtil.find(view, R.id.tv_image_count);
        }

        public void setData(final HotAskQstModel itemData) {
            // 用户信息
            ImageLoaderUtil.loadUserAvatar(mContext, itemData.avatar).load(sdv_user_avatar);
            // A listener is re-created on each bind and captures the current item, so taps on
            // recycled rows open the right user.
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
            // An empty pet description hides the label, and the visible branch restores it for
            // recycled rows.
            if (GMStrUtil.isEmpty(petStr)) {
                tv_pet_status.setVisibility(View.GONE);
            } else {
                tv_pet_status.setVisibility(View.VISIBLE);
                tv_pet_status.setText(petStr);
            }

            // 问题信息
            tv_ask_title.setText(itemData.getFreeTitle());

            tv_ask_des.setContent(itemData.content);

            // The count label is attached to the container before the images are set, so the
            // container already holds it when setCommonImages runs.
            fl_image_container.setCountView(tv_image_count);
            // The label text is built from image_num, so 3 images give "3图", and the same count is
            // also passed as a number.
            fl_image_container.setCommonImages(itemData.image_urls, (itemData.image_num + "图"), itemData.image_num);

            // 回答状态
            if (itemData.ans_num > 0) {
                tv_answer_count.setText(StringUtils.getFormatStr(R.string.answered_count, itemData.ans_num));
                tv_answer_count.setVisibility(View.VISIBLE);
                tv_is_answer.setVisibility(View.GONE);
            } else {
                tv_answer_count.setVisibility(View.GONE);
                tv_is_answer.setVisibility(View.VISIBLE);
                // The prompt is re-enabled and its text reset on every bind that reaches this
                // branch.
                tv_is_answer.setEnabled(true);
                tv_is_answer.setText(R.string.let_me_answer);
            }
        }

    }
}
