/*
 * Binds DiscoverResp rows into the discover_item layout through ArrayListAdapter's recycled view
 * holder. It loads the icon from its URL and fills in the title and description. The new badge is
 * driven by an int saved in PreferenceUtil under the item's url.
 */
package com.sytalio.forum.ui.tab_activites.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.utils.NumberFormatter;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.PreferenceUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.DiscoverResp;

/**
 * 发现列表：图标、标题、描述；未点开过的（保存的时间戳与当前不同）显示新标记
 */
public class DiscoverAdapter extends ArrayListAdapter<DiscoverResp> {

    public DiscoverAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleViewHolder holder = getViewHolder(R.layout.discover_item, convertView);
        DiscoverResp item = getItem(position);

        GMImageLoaderIUtil.loadImage(item.icon, holder.findImageViewById(R.id.iv_discover_icon));
        holder.findTextViewById(R.id.tv_discover_title).setText(item.title);
        holder.findTextViewById(R.id.tv_discover_desc).setText(item.description);
        // 点击时以url为键保存时间戳，相同即已读
        boolean isRead = PreferenceUtil.getInstance().getInt(item.url) == NumberFormatter.toInt(item.timestamp);
        // Both visibilities are set because a recycled row keeps the previous row's state.
        holder.findViewById(R.id.iv_discover_new).setVisibility(isRead ? View.GONE : View.VISIBLE);
        return holder.getRootView();
    }
}
