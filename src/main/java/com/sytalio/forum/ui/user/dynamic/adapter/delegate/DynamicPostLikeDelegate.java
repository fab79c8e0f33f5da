/*
 * Renders feed entries that isPostLike() accepts into the same dynamic_item_post row the post
 * delegate uses, reading each entry's post_like field and labelling the row "赞了" (liked). getView
 * reuses or inflates a row and calls ViewHolder.setData. setData fills the time, title,
 * description, images, first tag, reply count and praise button from the DynamicPostLikeModel.
 * Each bind replaces the tag and praise listeners with ones that capture the current model.
 */
package com.sytalio.forum.ui.user.dynamic.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;
import com.sytalio.forum.entity.dynamic.DynamicPostLikeModel;
import com.sytalio.forum.entity.homepage.RecommendTagsModel;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.FaceTextView;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PostPraiseButton;

import java.util.ArrayList;

public class DynamicPostLikeDelegate extends BaseDynamicDelegate {

    /**
     * Both arguments go to BaseDynamicDelegate, which supplies the mContext used for inflation and
     * tag launches.
     */
    public DynamicPostLikeDelegate(Context context, boolean isMine) {
        super(context, isMine);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<DynamicItemModel> items, int position) {
        return items.get(position).isPostLike();
    }


    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<DynamicItemModel> items) {
        ViewHolder holder = null;
        // A row is inflated and tagged with a new holder only when nothing was recycled. Otherwise
        // the stored holder is cast back, which expects the row to come from this delegate.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dynamic_item_post, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // setData runs for new and reused rows alike, so every view reflects the entry at
        // position.
        holder.setData(items.get(position));

        return convertView;
    }


    /**
     * This inner class holds the row's views, looked up once in the constructor. Being non-static
     * lets its listeners use mContext.
     */
    public class ViewHolder {
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;

            tv_type_tag = ViewUtil.find(rootView, R.id.tv_type_tag);
            tv_time = ViewUtil.find(rootView, R.id.tv_time);
            tv_title = ViewUtil.find(rootView, R.id.tv_title);
            tv_content = ViewUtil.find(rootView, R.id.tv_content);

            tv_image_count = ViewUtil.find(rootView, R.id.tv_image_count);
            fl_image_container = ViewUtil.find(rootView, R.id.fl_image_container);

            tv_tags = ViewUtil.find(rootView, R.id.tv_tags);

            tv_comment = ViewUtil.find(rootView, R.id.tv_comment);
            tv_praise = ViewUtil.find(rootView, R.id.tv_praise);
        }

        TextView tv_type_tag;
        TextView tv_time;
        FaceTextView tv_title;
        FaceTextView tv_content;
        //图片
        TextView tv_image_count;
        CommonImagesLayout fl_image_container;

        TextView tv_tags;

        TextView tv_comment;
        PostPraiseButton tv_praise;

        public void setData(DynamicItemModel dynamicModel) {
            final DynamicPostLikeModel postModel = dynamicModel.post_like;
            tv_type_tag.setText("赞了");
            tv_time.setText(dynamicModel.getTimeLine());

            // Title and description are hidden when GMStrUtil.isValid rejects them. Setting
            // visibility in both branches stops a recycled row from keeping the last entry's
            // state.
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

            // The count view is linked on every bind, before and regardless of the image check.
            fl_image_container.setCountView(tv_image_count);
            if (postModel.isHaveImages()) {
                fl_image_container.setVisibility(View.VISIBLE);
                fl_image_container.setCommonImages(postModel.images);
                // The shown label is the number plus "图" (image), for example 5 gives "5图". The
                // number itself also goes in as the second argument.
                fl_image_container.setShowCount(postModel.image_num + "图", postModel.image_num);
            } else {
                fl_image_container.setVisibility(View.GONE);
            }

            // At most one tag is shown, the first in the list, and only when isListMoreOne accepts
            // it.
            if (CollectionUtil.isListMoreOne(postModel.tags)) {
                final RecommendTagsModel item = postModel.tags.get(0);
                tv_tags.setVisibility(View.VISIBLE);
                tv_tags.setText(DynamicItemModel.getTag(item.getTitle()));
                // The listener is replaced per bind, so after recycling it launches the current
                // entry's tag.
                tv_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.launch(mContext);
                    }
                });
            } else {
                tv_tags.setVisibility(View.GONE);
            }

            // Concatenating "" yields a String, keeping setText on its text overload rather than
            // TextView's int resource-id overload.
            tv_comment.setText(postModel.replies + "");
            tv_praise.init(postModel.tid, postModel.pid, postModel.isLike(), postModel.likecount);
            tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View view, int position, boolean isPraise) {
                    // The outcome goes onto the bound model, so a later bind passes the updated
                    // isLike() to init.
                    postModel.setLike(isPraise);
                }
            });
        }


    }



}
