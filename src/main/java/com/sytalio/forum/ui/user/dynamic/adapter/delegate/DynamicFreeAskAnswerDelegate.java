/*
 * Renders an answered free-ask entry in the dynamic_item_comment layout. isForViewType claims
 * items where isFreeAskAnswer is true, and getView inflates or reuses the row. setData reads
 * model.answer to fill a fixed type label, the title, an optional description, the timeline text
 * and a thumbnail.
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
import com.sytalio.forum.entity.dynamic.DynamicFreeAskAnswerModel;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.FaceTextView;

import java.util.ArrayList;

public class DynamicFreeAskAnswerDelegate extends BaseDynamicDelegate {

    public DynamicFreeAskAnswerDelegate(Context context,boolean isMine) {
        super(context,isMine);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<DynamicItemModel> items, int position) {
        return items.get(position).isFreeAskAnswer();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<DynamicItemModel> items) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dynamic_item_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast requires the recycled view to have been inflated by this delegate.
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
            tv_content = ViewUtil.find(rootView, R.id.tv_content);
            iv_icon = ViewUtil.find(rootView, R.id.iv_icon);
        }

        TextView tv_type_tag, tv_time;
        FaceTextView tv_title;
        FaceTextView tv_content;
        SimpleDraweeView iv_icon;

        public void setData(DynamicItemModel model) {

            DynamicFreeAskAnswerModel postModel = model.answer;

            tv_type_tag.setText("回答了问题");
            // The title is set without a validity check, unlike the description below, which is
            // hidden when GMStrUtil.isValid rejects it.
            tv_title.setContent(postModel.title);
            if (GMStrUtil.isValid(postModel.descrip)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setContent(postModel.descrip);
            } else {
                tv_content.setVisibility(View.GONE);
            }

            tv_time.setText(model.getTimeLine());

            if (postModel.isHaveImages()) {

                // Index 0 is read only after isHaveImages returns true. The image is scaled with
                // the square resize that the base class computed once.
                ImageLoaderUtil.init(mContext).withUrl(postModel.images.get(0)).withResize(resize).load(iv_icon);

            } else { //显示默认的自由问答应答的默认图片
                // Falls back to a bundled drawable by passing its resource id as a string, with an
                // extra argument. Because both branches load into iv_icon, a reused row gets a new
                // image request on every bind.
                ImageLoaderUtil.init(mContext).withUrl(R.drawable.reply_freeask_backimg + "", 5).withResize(resize).load(iv_icon);
            }
        }
    }
}
