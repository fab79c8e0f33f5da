/*
 * Renders a feed row for items flagged as a reply, reading the item's petcms_reply model into the
 * comment layout. getView inflates or recycles the row and calls ViewHolder.setData. That method
 * sets the label, title, optional reply text and time. It then loads a thumbnail: the first image
 * when there is one, otherwise a constant source.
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
import com.sytalio.forum.entity.dynamic.DynamicPetMarkReplyModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.FaceTextView;

import java.util.ArrayList;

/**
 * 评论宠家号文章
 */
public class DynamicPetMarkArticleReplyDelegate extends BaseDynamicDelegate {

    public DynamicPetMarkArticleReplyDelegate(Context ctx, boolean isMine) {
        super(ctx, isMine);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<DynamicItemModel> items, int position) {
        // Matches only items whose isPetMarkArticleReply flag is set.
        return items.get(position).isPetMarkArticleReply();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<DynamicItemModel> items) {
        ViewHolder holder;
        if (convertView == null) {
            // Uses the shared comment layout rather than an article layout; the holder expects the
            // ids looked up below.
            convertView = View.inflate(mContext, R.layout.dynamic_item_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag cast assumes the recycled view came from this delegate.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(items.get(position));
        return convertView;
    }


    public class ViewHolder {

        public View rootView;

        TextView tv_type_tag;
        TextView tv_time;
        FaceTextView tv_title;
        FaceTextView tv_content;
        SimpleDraweeView iv_icon;

        /**
         * Runs once per inflated view; the holder is inner so it can use the delegate's mContext
         * and resize.
         */
        public ViewHolder(View view) {
            this.rootView = view;
            tv_type_tag = (TextView) ViewUtil.find(view, R.id.tv_type_tag);
            tv_time = (TextView) ViewUtil.find(view, R.id.tv_time);
            tv_title = (FaceTextView) ViewUtil.find(view, R.id.tv_title);
            tv_content = (FaceTextView) ViewUtil.find(view, R.id.tv_content);
            iv_icon = (SimpleDraweeView) ViewUtil.find(view, R.id.iv_icon);
        }

        public void setData(DynamicItemModel item) {
            DynamicPetMarkReplyModel petcms_reply = item.petcms_reply;

            tv_type_tag.setText("评论");
            // The title is set without a validity check, and this method never changes its
            // visibility.
            tv_title.setContent(petcms_reply.title);

            // The text view is shown or hidden on every bind, so a recycled row cannot keep an
            // earlier row's reply text.
            if (GMStrUtil.isValid(petcms_reply.content)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setContent(petcms_reply.content);
            } else {
                tv_content.setVisibility(View.GONE);
            }

            tv_time.setText(item.getTimeLine());

            // Only the first image URL is used. The resize value comes from the delegate.
            if (petcms_reply.isHaveImages()) {
                ImageLoaderUtil.init(mContext)
                        .withUrl(petcms_reply.images.get(0))
                        .withResize(resize).load(iv_icon);
            } else {
                // With no images, a fixed source is loaded instead, so the icon is still rewritten
                // on every bind.
                ImageLoaderUtil.init(mContext).withUrl("2131231076", 5).withResize(resize).load(iv_icon);
            }
        }
    }

}
