/*
 * Binds a list of HotTopicResp entries to rows inflated from hot_topic_item, showing each entry's
 * participant count and loading its image into a drawee view. getView reuses a recycled row by
 * reading the ItemViewHolder stored in its tag, so each row's child views are looked up only once.
 * loadData then fills that holder for the requested position. The resize spec is computed once in
 * the constructor and shared by every image load.
 */
package com.sytalio.forum.ui.tab_find.topic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.HotTopicResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

public class HotTopicAdapter extends ArrayListAdapter<HotTopicResp> {

    /**
     * Computed once from the context in the constructor and passed to every image request, so all
     * rows ask for the same decoded size.
     */
    ReSize reSize;

    public HotTopicAdapter(Context context) {
        super(context);
        reSize = ImageSizeUtil.getReSize(context, 1f, 8.0f / 3);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder hotActivitiesViewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the list does not apply the layout params of the
            // root in hot_topic_item.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_topic_item, null);
            hotActivitiesViewHolder = genViewHoler(convertView);
            // The holder is stored in the tag so the else branch can get it back when the list
            // hands this row in again for reuse.
            convertView.setTag(hotActivitiesViewHolder);
        } else {
            hotActivitiesViewHolder = (ItemViewHolder) convertView.getTag();
        }

        loadData(hotActivitiesViewHolder, position);

        return convertView;
    }

    private void loadData(ItemViewHolder holder, int position) {
        HotTopicResp hotTopicItem = getItem(position);
        holder.tv_activitis_count.setText(hotTopicItem.count + "人参与");
        // The title is used only as the image's content description, not shown as text.
        holder.img_hotactivitis_background.setContentDescription(getItem(position).title);

        // The same drawable is both the default and the error image, so one placeholder shows
        // while loading and after a failed load.
        ImageLoaderUtil.init(mContext)
                .withErrorRes(R.drawable.loading_38)
                .withDefaultRes(R.drawable.loading_38)
                .withResize(reSize)
                .withUrl(hotTopicItem.image)
                .load(holder.img_hotactivitis_background);
    }


    private ItemViewHolder genViewHoler(View view) {
        ItemViewHolder holder = new ItemViewHolder();
        holder.img_hotactivitis_background = (SimpleDraweeView) view.findViewById(R.id.img_activities_bg);
        holder.tv_activitis_count = (TextView) view.findViewById(R.id.tv_activities_count);
        return holder;
    }

    private class ItemViewHolder {
        SimpleDraweeView img_hotactivitis_background;
        TextView tv_activitis_count;
    }
}
