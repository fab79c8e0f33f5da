/*
 * Draws one reply row per VideoReplyResp in the adapter's list. getView reuses the row through
 * SimpleViewHolder and fills in a circular avatar, the user name, a relative time, the comment
 * with emoticon codes shown as images, and a cover image if there is one.
 */
package com.sytalio.forum.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.VideoReplyResp;

/**
 * 视频回复列表：回复人头像、用户名、时间、回复内容和视频封面
 */
public class VideoReplyAdapter extends ArrayListAdapter<VideoReplyResp> {

    public VideoReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing convertView lets a recycled row be reused instead of inflated again.
        SimpleViewHolder holder = getViewHolder(R.layout.my_diary_reply_item, convertView);
        VideoReplyResp item = getItem(position);

        GMImageLoaderIUtil.loadImageCircle(item.avatar, holder.findImageViewById(R.id.my_diary_reply_item_authorimg));
        holder.findTextViewById(R.id.my_diary_reply_item_username).setText(item.username);
        holder.findTextViewById(R.id.my_diary_reply_item_time).setText(GMDateUtil.getTimeDesc(item.getTimestamp()));
        // 回复中的表情转成图片显示
        holder.findTextViewById(R.id.my_diary_reply_item_message)
                .setText(SmilyParse.getInstance().compileStringToDisply(mContext, item.comment));
        // 视频没有封面时不显示
        ImageView image = holder.findImageViewById(R.id.my_diary_reply_item_image);
        // Visibility is set in both branches because rows are recycled. Otherwise a row hidden for
        // one reply could stay hidden for a reply that has a cover, and the reverse. A null image
        // and an empty image both hide the view.
        if (TextUtils.isEmpty(item.image)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            GMImageLoaderIUtil.loadImage(item.image, image);
        }
        return holder.getRootView();
    }
}
