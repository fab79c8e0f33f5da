/*
 * Renders a club-join feed entry. isForViewType claims items where isJoinClub is true, and getView
 * inflates dynamic_item_join_club or reuses the tagged ViewHolder. setData shows a fixed type
 * label, the timeline text, the club name and the club's first image, all from model.club.
 */
package com.sytalio.forum.ui.user.dynamic.adapter.delegate;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;
import com.sytalio.forum.entity.dynamic.DynamicJoinClubModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

public class DynamicJoinClubDelegate extends BaseDynamicDelegate {

    public DynamicJoinClubDelegate(Context context,boolean isMine) {
        super(context,isMine);
    }


    @Override
    public boolean isForViewType(@NonNull ArrayList<DynamicItemModel> items, int position) {
        return items.get(position).isJoinClub();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<DynamicItemModel> items) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dynamic_item_join_club, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view must carry this delegate's ViewHolder in its tag, or the cast fails.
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
        }

        TextView tv_type_tag, tv_time;
        TextView tv_title;
        SimpleDraweeView iv_icon;

        public void setData(DynamicItemModel model) {
            final DynamicJoinClubModel club = model.club;

            tv_type_tag.setText("加入俱乐部");
            tv_time.setText(model.getTimeLine());

            tv_title.setText(club.name);

            if (club.isHaveImages()) {
                // The first image is loaded with the base class's square resize, and index 0 is
                // read only when isHaveImages is true.
                ImageLoaderUtil.init(mContext).withResize(resize).withUrl(club.images.get(0)).load(iv_icon);
            } else {
                // Clearing the image keeps a reused row from showing the previous club's picture.
                // The Uri cast picks the setImageURI(Uri) overload, since a bare null would be
                // ambiguous with the String one.
                iv_icon.setImageURI((Uri) null);
            }
        }
    }

}
