/*
 * Shows one square image per DiscoverResp entry. getView inflates a row only when there is none to
 * reuse and keeps its SimpleDraweeView in a ViewHolder stored as the row's tag. On every call it
 * loads the entry's icon URL through ImageLoaderUtil, using one resize spec shared by all rows.
 */
package com.sytalio.forum.ui.tab_shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

public class CategoryDetailCustomImageAdapter extends ArrayListAdapter<DiscoverResp> {
    public CategoryDetailCustomImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        DiscoverResp data = getItem(position);
        // A null convertView means there is no recycled row, so a new row and holder are built and
        // tagged. Otherwise the holder is read back from that tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.category_detail_custom_image,  null);
            holder = new ViewHolder() ;
            holder.iv_img = (SimpleDraweeView) ViewUtil.find(convertView, R.id.iv_img);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(data.icon).load(holder.iv_img);
        return convertView;
    }
    /**
     * This initializer runs after super(context) returns, so it uses whatever mContext that
     * constructor set. One square ReSize serves every row.
     */
    ReSize reSize = ImageSizeUtil.getSquareReSize3(mContext);

    public class ViewHolder {
        SimpleDraweeView iv_img;
    }
}
