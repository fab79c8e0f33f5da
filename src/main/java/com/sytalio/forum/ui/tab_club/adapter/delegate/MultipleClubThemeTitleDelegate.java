/*
 * Draws the header rows of the club-and-theme list, those with type 1, each showing the model's
 * typeName in fake-bold text. getView inflates a row once and caches its holder in the view's tag.
 * On recycled views only the text is replaced.
 */
package com.sytalio.forum.ui.tab_club.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubThemeTypeModel;

import java.util.ArrayList;

/**
 * @ClassName: MultipleClubThemeTitleDelegate
 * @Description:(ListView的代理类)
 */
public class MultipleClubThemeTitleDelegate implements IAdapterDelegate<ClubThemeTypeModel> {

    private Context mContext;

    public MultipleClubThemeTitleDelegate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<ClubThemeTypeModel> items, int position) {
        // Type 1 rows are headers; club rows, type 0, belong to the club delegate.
        return items.get(position).type == 1;
    }

    @Override
    public View getView(final int position, View convertView, @NonNull ArrayList<ClubThemeTypeModel> items) {
        final ClubThemeTypeModel item = items.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.club_theme_item_type2, null);
            viewHolder = genViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setData(viewHolder, item);
        return convertView;
    }

    private ViewHolder genViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.tv_theme_type_name = (TextView) convertView.findViewById(R.id.tv_theme_type_name);
        // Bold is set on the text view's paint once, when the holder is made, and stays with the
        // view through recycling, so setData only changes the text.
        holder.tv_theme_type_name.getPaint().setFakeBoldText(true);
        return holder;
    }

    public void setData(final ViewHolder holder, ClubThemeTypeModel item) {
        holder.tv_theme_type_name.setText(item.typeName);
    }

    private class ViewHolder {
        TextView tv_theme_type_name;
    }

}
