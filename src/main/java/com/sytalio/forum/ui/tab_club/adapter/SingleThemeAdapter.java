/*
 * Lists ThemeModel entries as text rows with a check-mark image and highlights one checked
 * position. Rows are inflated once, and their views are kept in a Holder stored in the view tag.
 * setCheckPosition moves the highlight and redraws the list. isSingleThemePage selects which
 * check-mark drawable the checked row shows.
 */
package com.sytalio.forum.ui.tab_club.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ThemeModel;

/**
 * 选择话题 adapter
 */
public class SingleThemeAdapter extends ArrayListAdapter<ThemeModel> {
    /**
     * Index of the highlighted row, 0 by default so the first theme starts checked. It is not
     * range-checked, so a value outside the list highlights nothing.
     */
    private int checkdPosition = 0;
    public boolean isSingleThemePage = false;

    /**
     * Uses the green check mark.
     */
    public SingleThemeAdapter(Context context) {
        this(context, false);
    }

    public SingleThemeAdapter(Context context, boolean isSingleThemePage) {
        super(context);
        this.isSingleThemePage = isSingleThemePage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // With a null parent, the root layout params of single_theme_item are not applied to
            // the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.single_theme_item, null);

            holder = new Holder();

            holder.text = (TextView) convertView.findViewById(R.id.single_theme_text);
            holder.dot = (ImageView) convertView.findViewById(R.id.single_theme_dot);

            // Keeping the Holder in the tag lets recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Both branches set the same colour, which resets any highlight colour a recycled row kept
        // from being checked.
        if (position == 0) {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.app_common_txt_deep_1));
        } else {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.app_common_txt_deep_1));
        }

        // The checked row gets tags_color text and a check drawable. Every other row gets a
        // transparent drawable, which also clears a mark left on a recycled view.
        if (position == checkdPosition) {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.tags_color));
            if(isSingleThemePage){
                holder.dot.setImageResource(R.drawable.theme_check_mark);
            }else{
                holder.dot.setImageResource(R.drawable.green_check_mark);
            }
        } else {
            if (position == 0) {
                holder.text.setTextColor(mContext.getResources().getColor(R.color.app_common_txt_deep_1));
            } else {
                holder.text.setTextColor(mContext.getResources().getColor(R.color.app_common_txt_deep_1));
            }

            holder.dot.setImageDrawable(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        }

        // The label is set on every bind regardless of check state.
        ThemeModel themeModel = getItem(position);
        holder.text.setText(themeModel.getTypename());
        return convertView;
    }

    /**
     * Accepts any int and redraws all visible rows so that the old highlight is cleared.
     */
    public void setCheckPosition(int position) {
        this.checkdPosition = position;
        notifyDataSetChanged();
    }

    class Holder {
        TextView text;
        ImageView dot;
    }
}
