/*
 * Renders the section header rows of a pet-notice update list, choosing the label text and a
 * leading icon from the row's isGoods flag. Views are recycled through a tagged ViewHolder.
 */
package com.sytalio.forum.ui.pet.notice.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet_notice.PetNoticeUpdateResp;

import java.util.ArrayList;

public class UpdatePetNoticeTypeTitleDelegate implements IAdapterDelegate<PetNoticeUpdateResp> {

    Context mContext;
    int notice;

    public UpdatePetNoticeTypeTitleDelegate(Context context, int notice) {
        mContext = context;
        this.notice = notice;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<PetNoticeUpdateResp> items, int position) {
        // Any row with isTitle set is treated as a header here, whether or not it is a goods
        // section.
        return items.get(position).isTitle;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<PetNoticeUpdateResp> items) {
        ViewHolder holder;

        // Inflates only when no view is recycled; a reused view keeps its holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext,R.layout.update_pet_notice_type_title, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PetNoticeUpdateResp data = items.get(position);

        holder.setData(data);
        return convertView;

    }

    class ViewHolder {
        TextView add_notice_item_title;

        public ViewHolder(View view) {
            add_notice_item_title = ViewUtil.find(view, R.id.add_notice_item_title);
        }

        public void setData(PetNoticeUpdateResp data) {
            // Goods sections read "history used items" with the goods icon. All other headers read
            // "history records" with the recovery icon.
            if(data.isGoods) {
                add_notice_item_title.setText("历史使用物品");
                Drawable drawable= ResUtil.getResources().getDrawable(R.drawable.notice_history_goods);
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // first set to its minimum size. Without this step the icon would have empty
                // bounds and would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                add_notice_item_title.setCompoundDrawables(drawable, null, null, null);
            }else{
                add_notice_item_title.setText("历史记录");
                Drawable drawable= ResUtil.getResources().getDrawable(R.drawable.ic_recovery);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                add_notice_item_title.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

}
