/*
 * Renders entries that isVideoLike() accepts into the same dynamic_item_video row the video
 * delegate uses, reading each entry's video_like field and labelling the row "赞了" (liked). getView
 * reuses or inflates a row and passes the entry to ViewHolder.setData. setData sets the time,
 * thumbnail, duration, title, reply count, praise button and first tag. Listeners set on each bind
 * capture that bind's DynamicVideoLikeModel.
 */
package com.sytalio.forum.ui.user.dynamic.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;
import com.sytalio.forum.entity.dynamic.DynamicVideoLikeModel;
import com.sytalio.forum.entity.homepage.RecommendTagsModel;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.FaceTextView;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.VideoPraiseButton;

import java.util.ArrayList;

public class DynamicVideoLikeDelegate extends BaseDynamicDelegate {

    public DynamicVideoLikeDelegate(Context context, boolean isMine) {
        super(context, isMine);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<DynamicItemModel> items, int position) {
        return items.get(position).isVideoLike();
    }


    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<DynamicItemModel> items) {
        ViewHolder holder = null;
        // Inflation and tagging happen only when no recycled row is given. Otherwise the holder
        // stored on the tag is cast back, which expects a row built by this delegate.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dynamic_item_video, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // setData runs for both new and reused rows, so each shows the entry at position.
        holder.setData(items.get(position));

        return convertView;
    }

    /**
     * An inner class, so its listeners can use the delegate's mContext. Its views are found once
     * in the constructor.
     */
    public class ViewHolder {
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;

            tv_type_tag = ViewUtil.find(rootView, R.id.tv_type_tag);
            tv_time = ViewUtil.find(rootView, R.id.tv_time);

            iv_video_icon = ViewUtil.find(rootView, R.id.iv_video_icon);
            tv_duration = ViewUtil.find(rootView, R.id.tv_duration);
            tv_content = ViewUtil.find(rootView, R.id.tv_content);

            tv_tags = ViewUtil.find(rootView, R.id.tv_tags);

            tv_comment = ViewUtil.find(rootView, R.id.tv_comment);
            tv_praise = ViewUtil.find(rootView, R.id.tv_praise);
        }

        TextView tv_type_tag;
        TextView tv_time;
        SimpleDraweeView iv_video_icon;
        TextView tv_duration;
        FaceTextView tv_content;

        TextView tv_tags;

        TextView tv_comment;
        VideoPraiseButton tv_praise;

        public void setData(DynamicItemModel dynamicModel) {
            final DynamicVideoLikeModel postModel = dynamicModel.video_like;
            tv_type_tag.setText("赞了");
            tv_time.setText(dynamicModel.getTimeLine());

            // The first image becomes the thumbnail, loaded with the inherited resize. When there
            // are no images, nothing is loaded into iv_video_icon on this bind.
            if (postModel.isHaveImages()) {
                ImageLoaderUtil.init(mContext).withResize(resize).withUrl(postModel.images.get(0)).load(iv_video_icon);
            }

            tv_duration.setText(DateUtil.getVideoDuration(postModel.duration));

            // The title fills the content view. Setting visibility in both branches keeps a
            // recycled row from showing stale text.
            if (GMStrUtil.isValid(postModel.title)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setContent(postModel.title);
            } else {
                tv_content.setVisibility(View.GONE);
            }

            // The "" concatenation makes a String, so the text overload of setText is used, not
            // TextView's int resource-id overload.
            tv_comment.setText(postModel.replies + "");
            // The praise button gets vid as a String, together with the current liked state and
            // like count.
            tv_praise.init(postModel.vid + "", postModel.isLike(), postModel.likecount);
            tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View view, int position, boolean isPraise) {
                    // Stores the tap result on the bound model, so the next bind passes the
                    // updated isLike() to init.
                    postModel.setLike(isPraise);
                }
            });

            // At most the first tag is shown, and only when isListMoreOne accepts the list.
            // Otherwise the tag view is hidden.
            if (CollectionUtil.isListMoreOne(postModel.tags)) {
                final RecommendTagsModel item = postModel.tags.get(0);
                tv_tags.setVisibility(View.VISIBLE);
                tv_tags.setText(DynamicItemModel.getTag(item.getTitle()));
                // Replaced on each bind, so a recycled row launches the tag of the entry it now
                // displays.
                tv_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.launch(mContext);
                    }
                });
            } else {
                tv_tags.setVisibility(View.GONE);
            }
        }


    }


}
