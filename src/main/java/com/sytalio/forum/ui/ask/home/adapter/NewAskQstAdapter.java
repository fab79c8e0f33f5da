/*
 * Fills ListView rows for newest questions using the hot_free_ask_item layout. A ViewHolder kept
 * in each view's tag is reused when convertView is recycled. setData writes the avatar and its
 * click to the user center, the nickname, an optional pet description, the title and content, the
 * image grid and count, the answer count and answer button state, and the created time.
 */
package com.sytalio.forum.ui.ask.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.home.NewsAskQstModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.FaceTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class NewAskQstAdapter extends ArrayListAdapter<NewsAskQstModel> {

    public NewAskQstAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ViewHolder holder;
        // Inflation and view lookup happen only for a new row. Recycled rows get their holder back
        // from the tag.
        if (itemView == null) {
            itemView = View.inflate(mContext, R.layout.hot_free_ask_item, null);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }

        holder.setData(getItem(position));
        return itemView;
    }

    /**
     * Declared as an inner class so it can use the adapter's mContext for image loading and
     * launches.
     */
    public class ViewHolder {

        public SimpleDraweeView sdv_user_avatar;
        public TextView tv_user_nickname;
        public TextView tv_pet_status;
        public FaceTextView tv_ask_des;
        public TextView tv_ask_title;
        public CommonImagesLayout fl_image_container;
        public TextView tv_image_count;
        public TextView tv_answer_count;
        public TextView tv_is_answer;
        public TextView tv_time;
        public View rootView;

        public ViewHolder(View itemView) {
            this.sdv_user_avatar = ViewUtil.find(itemView, R.id.sdv_user_avatar);
            this.tv_user_nickname = ViewUtil.find(itemView, R.id.tv_user_nickname);
            this.tv_pet_status = ViewUtil.find(itemView, R.id.tv_pet_status);
            this.tv_ask_des = ViewUtil.find(itemView, R.id.tv_ask_des);
            this.tv_ask_title = ViewUtil.find(itemView, R.id.tv_ask_title);
            this.fl_image_container = ViewUtil.find(itemView, R.id.fl_image_container);
            this.tv_answer_count = ViewUtil.find(itemView, R.id.tv_answer_count);
            this.tv_is_answer = ViewUtil.find(itemView, R.id.tv_is_answer);
            this.tv_image_count = ViewUtil.find(itemView, R.id.tv_image_count);
            this.tv_time = ViewUtil.find(itemView, R.id.tv_time);

            this.tv_time.setVisibility(View.VISIBLE); // 新问题界面显示更新时间
        }

        public void setData(final NewsAskQstModel itemData) {
            // The avatar and its click listener are set on every bind, so a recycled row opens the
            // current asker's uid.
            ImageLoaderUtil.loadUserAvatar(mContext, itemData.avatar).load(sdv_user_avatar);
            sdv_user_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserCenterActivity.launch(mContext, itemData.uid);
                }
            });

            tv_user_nickname.setText(itemData.nickname);
            String petDes = itemData.getPetDes();
            // Visibility is set in both branches because a recycled row may still be GONE from an
            // earlier item that had no pet description.
            if (GMStrUtil.isEmpty(petDes))
                tv_pet_status.setVisibility(View.GONE);
            else{
                tv_pet_status.setVisibility(View.VISIBLE);
                tv_pet_status.setText(petDes);
            }
            tv_ask_title.setText(itemData.getFreeTitle());
            tv_ask_des.setContent(itemData.content);

            //图片
            setImages(itemData.image_urls,itemData.image_urls.size());
            //回答数量
            if (itemData.ans_num > 0) {
                tv_answer_count.setText(StringUtils.getFormatStr(R.string.answered_count, itemData.ans_num));
                tv_answer_count.setVisibility(View.VISIBLE);
                if (itemData.isAnswered()) {
                    tv_is_answer.setEnabled(false);
                    tv_is_answer.setText(R.string.i_answered);
                } else {
                    tv_is_answer.setEnabled(true);
                    tv_is_answer.setText(R.string.let_me_answer);
                }
            } else {
                tv_answer_count.setVisibility(View.GONE);
                tv_is_answer.setEnabled(true);
                tv_is_answer.setText(R.string.let_me_answer);
            }

            tv_time.setText(itemData.created);
        }

        /**
         * The count view is attached to the container before the images are set. The count is used
         * both as the label "N图", so 3 images give "3图", and as the count argument.
         */
        public void setImages(ArrayList<String> images,int count) {
            fl_image_container.setCountView(tv_image_count);
            fl_image_container.setCommonImages(images, count + "图",count);
        }
    }
}
