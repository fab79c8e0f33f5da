/*
 * Renders feed entries that isPostReply() accepts into the dynamic_item_comment row, reading each
 * entry's post_reply field. getView reuses or inflates the row and calls ViewHolder.setData.
 * setData fills the "评论" (comment) label, the reply content, the title and the time. It then loads
 * either the reply's first image or a drawable placeholder into iv_icon. No listeners are
 * attached, so binding only sets content.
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
import com.sytalio.forum.entity.dynamic.DynamicPostReplyModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.FaceTextView;

import java.util.ArrayList;

public class DynamicPostReplyDelegate extends BaseDynamicDelegate {

    public DynamicPostReplyDelegate(Context context, boolean isMine) {
        super(context, isMine);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<DynamicItemModel> items, int position) {
        return items.get(position).isPostReply();
    }


    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<DynamicItemModel> items) {
        ViewHolder holder = null;
        // A null convertView means a new row is inflated and its holder is kept as the tag.
        // Otherwise that stored holder is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dynamic_item_comment, null);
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

        public ViewHolder(View rootView) {
            this.rootView = rootView;

            tv_type_tag = ViewUtil.find(rootView, R.id.tv_type_tag);
            tv_time = ViewUtil.find(rootView, R.id.tv_time);
            tv_title = ViewUtil.find(rootView, R.id.tv_title);
            iv_icon = ViewUtil.find(rootView, R.id.iv_icon);
            tv_content = ViewUtil.find(rootView, R.id.tv_content);
        }

        TextView tv_type_tag;
        TextView tv_time;
        FaceTextView tv_title;
        FaceTextView tv_content;
        SimpleDraweeView iv_icon;

        public void setData(DynamicItemModel dynamicModel) {
            final DynamicPostReplyModel reply = dynamicModel.post_reply;
            tv_type_tag.setText("评论");
            // Content is hidden when invalid, so a recycled row does not show the previous reply's
            // text. The title below is set without a visibility check.
            if (GMStrUtil.isValid(reply.content)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setContent(reply.content);
            } else {
                tv_content.setVisibility(View.GONE);
            }

            tv_title.setContent(reply.title);
            tv_time.setText(dynamicModel.getTimeLine());

            // Both branches issue a load into iv_icon with resize, which is inherited from
            // BaseDynamicDelegate. Only the first of the reply's images is used.
            if (reply.isHaveImages()) {
                ImageLoaderUtil.init(mContext).withUrl(reply.images.get(0)).withResize(resize).load(iv_icon);
            } else {
                // placeholder image loaded from a drawable resource id
                ImageLoaderUtil.init(mContext).withUrl(R.drawable.post_comment_hasnopic + "", 5).withResize(resize).load(iv_icon);
            }
        }
    }

}
