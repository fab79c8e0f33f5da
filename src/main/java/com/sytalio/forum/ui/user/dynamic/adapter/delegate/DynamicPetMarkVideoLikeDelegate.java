/*
 * Renders a feed row for items flagged as a liked video. It reads the item's petcms_like model,
 * the same model type the liked-article row uses, into the video layout. getView inflates or
 * recycles the view, and ViewHolder.setData rebinds the label, time, texts, thumbnail, duration,
 * tags, reply count and praise button. Title and description visibility are reset in both
 * directions on each bind. The praise outcome is written back into the model for the next rebind.
 */
package com.sytalio.forum.ui.user.dynamic.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;
import com.sytalio.forum.entity.dynamic.DynamicPetMarkLikeModel;
import com.sytalio.forum.ui.tab_homepage.pet.view.HomePetMarkTagsLayout;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.FaceTextView;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PetMarkVideoPraiseButton;

import java.util.ArrayList;

/**
 * 点赞的宠家号视频
 */
public class DynamicPetMarkVideoLikeDelegate extends BaseDynamicDelegate {

    public DynamicPetMarkVideoLikeDelegate(Context ctx, boolean isMine) {
        super(ctx, isMine);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<DynamicItemModel> items, int position) {
        // Returns true only when isPetMarkVideoLike is set on the item at position.
        return items.get(position).isPetMarkVideoLike();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<DynamicItemModel> items) {
        ViewHolder holder;
        if (convertView == null) {
            // Shares the video layout with the published-video delegate, but rows stay separate
            // because each delegate tags them with its own holder class.
            convertView = View.inflate(mContext, R.layout.dynamic_item_pet_mark_video, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast requires that a recycled view was built by this delegate.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(items.get(position));
        return convertView;
    }


    /**
     * Non-static inner class, giving setData access to mContext and resize.
     */
    public class ViewHolder {

        public View rootView;

        TextView tv_type_tag;
        TextView tv_time;
        FaceTextView tv_title;
        SimpleDraweeView iv_video_icon;
        TextView tv_duration;
        FaceTextView tv_content;
        HomePetMarkTagsLayout pet_mak_tags;
        TextView tv_comment;
        PetMarkVideoPraiseButton tv_praise;


        /**
         * One lookup per child per inflated view; casts depend on the layout's view types.
         */
        public ViewHolder(View view) {
            this.rootView = view;
            tv_type_tag = (TextView) ViewUtil.find(view, R.id.tv_type_tag);
            tv_time = (TextView) ViewUtil.find(view, R.id.tv_time);
            tv_title = (FaceTextView) ViewUtil.find(view, R.id.tv_title);
            iv_video_icon = (SimpleDraweeView) ViewUtil.find(view, R.id.iv_video_icon);
            tv_duration = (TextView) ViewUtil.find(view, R.id.tv_duration);
            tv_content = (FaceTextView) ViewUtil.find(view, R.id.tv_content);
            pet_mak_tags = (HomePetMarkTagsLayout) ViewUtil.find(view, R.id.pet_mak_tags);
            tv_comment = (TextView) ViewUtil.find(view, R.id.tv_comment);
            tv_praise = (PetMarkVideoPraiseButton) ViewUtil.find(view, R.id.tv_praise);
        }

        public void setData(DynamicItemModel item) {
            // Video fields such as duration and images are read from petcms_like here, not from
            // petvideo.
            final DynamicPetMarkLikeModel postModel = item.petcms_like;

            tv_type_tag.setText("赞了");
            tv_time.setText(item.getTimeLine());

            // Showing the view again in the valid branch undoes a GONE left by an earlier row on
            // the same recycled view.
            if (GMStrUtil.isValid(postModel.title)) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setContent(postModel.title);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            if (GMStrUtil.isValid(postModel.descrip)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setContent(postModel.descrip);
            } else {
                tv_content.setVisibility(View.GONE);
            }

            // The thumbnail is the first image URL, loaded at the delegate's resize, and only when
            // isHaveImages is true.
            if (postModel.isHaveImages()) {
                ImageLoaderUtil.init(mContext).withResize(resize).withUrl(postModel.images.get(0)).load(iv_video_icon);
            }

            // The displayed duration is whatever DateUtil makes of the model's duration.
            tv_duration.setText(DateUtil.getVideoDuration(postModel.duration));

            // Sends all tags with the constant 3 to the tags layout.
            pet_mak_tags.setTags(postModel.all_tags, 3);

            // String concatenation keeps an int count out of the setText(int) resource-id
            // overload.
            tv_comment.setText(postModel.replies + "");
            // Re-initialised on every bind so the recycled button takes on this row's id, liked
            // state and count.
            tv_praise.init(postModel.pid, postModel.isLike(), postModel.likecount);
            tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View view, int position, boolean isSelected) {
                    // Updates the liked flag on this bind's model, so the next init call sees it;
                    // likecount stays unchanged here.
                    postModel.setLike(isSelected);
                }
            });
        }
    }


}
