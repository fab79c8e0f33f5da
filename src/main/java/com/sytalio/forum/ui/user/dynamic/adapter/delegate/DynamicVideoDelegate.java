/*
 * Renders entries that isVideo() accepts into the dynamic_item_video row, reading each entry's
 * video field. getView reuses or inflates the row and calls ViewHolder.setData. setData sets the
 * "视频" (video) label, time, thumbnail, formatted duration, title, reply count, praise button and
 * first tag. The praise and tag listeners capture the bound model, so a tap acts on the entry
 * currently displayed.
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
import com.sytalio.forum.entity.dynamic.DynamicVideoModel;
import com.sytalio.forum.entity.homepage.RecommendTagsModel;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.FaceTextView;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.VideoPraiseButton;

import java.util.ArrayList;

public class DynamicVideoDelegate extends BaseDynamicDelegate {

    public DynamicVideoDelegate(Context context, boolean isMine) {
        super(context, isMine);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<DynamicItemModel> items, int position) {
        return items.get(position).isVideo();
    }


    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<DynamicItemModel> items) {
        ViewHolder holder = null;
        // A new row is inflated and tagged with its holder only when nothing is recycled. A
        // recycled row's tag is cast back, which expects the row to come from this delegate.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dynamic_item_video, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs on both paths, so recycled rows are refilled from the entry at position.
        holder.setData(items.get(position));

        return convertView;
    }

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
            final DynamicVideoModel postModel = dynamicModel.video;
            tv_type_tag.setText("视频");
            tv_time.setText(dynamicModel.getTimeLine());

            // The thumbnail loads only when the video has images, using the first one. With none,
            // no load is issued for iv_video_icon on this bind.
            if (postModel.isHaveImages()) {
                ImageLoaderUtil.init(mContext).withResize(resize).withUrl(postModel.images.get(0)).load(iv_video_icon);
            }

            tv_duration.setText(DateUtil.getVideoDuration(postModel.duration));

            // The video's title, not a description, fills the content view. It is hidden when
            // invalid, so recycled rows drop the old text.
            if (GMStrUtil.isValid(postModel.title)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setContent(postModel.title);
            } else {
                tv_content.setVisibility(View.GONE);
            }

            // Appending "" gives a String, so setText treats it as text rather than using
            // TextView's int resource-id overload.
            tv_comment.setText(postModel.replies + "");
            // vid is turned into a String for the praise button. Unlike the post delegates, which
            // pass tid and pid, a single id is passed here.
            tv_praise.init(postModel.vid + "", postModel.isLike(), postModel.likecount);
            tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View view, int position, boolean isPraise) {
                    // The tap result is written to the bound model, whose isLike() feeds init on
                    // the next bind of this entry.
                    postModel.setLike(isPraise);
                }
            });

            // Only the first tag is shown, and only when isListMoreOne accepts the list. Its
            // listener is replaced per bind, so it launches the current entry's tag.
            if (CollectionUtil.isListMoreOne(postModel.tags)) {
                final RecommendTagsModel item = postModel.tags.get(0);
                tv_tags.setVisibility(View.VISIBLE);
                tv_tags.setText(DynamicItemModel.getTag(item.getTitle()));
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
