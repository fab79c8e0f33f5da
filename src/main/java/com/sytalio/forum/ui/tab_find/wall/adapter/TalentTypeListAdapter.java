/*
 * Renders talent types as text labels and highlights one selected position with the theme color
 * and a line background. setSelect moves the highlight and redraws the list.
 */
package com.sytalio.forum.ui.tab_find.wall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.WellUserTypeResp;

public class TalentTypeListAdapter extends ArrayListAdapter<WellUserTypeResp> {

    public TalentTypeListAdapter(Context context) {
        super(context);
    }

    /**
     * Index of the highlighted row. It starts at 0, so the first type shows as selected until
     * setSelect is called.
     */
    int currentPosition = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WellUserTypeResp model = getItem(position);

        ViewHolder holder = null;
        // Holder pattern: the TextView is looked up once per inflated row and kept in the row's
        // tag, so recycled rows skip the lookup.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.talent_wall_type_item_view, null);
            holder = new ViewHolder();

            holder.tv_talent_type_name = (TextView) ViewUtil.find(convertView, R.id.tv_talent_type_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_talent_type_name.setText(model.desc);

        // Both branches set both color and background every time, because a recycled row may still
        // carry the other state.
        if (position == currentPosition) {
            holder.tv_talent_type_name.setTextColor(ResUtil.getColor(R.color.main_theme));
            holder.tv_talent_type_name.setBackgroundResource(R.drawable.btn_common_line);
        } else {
            holder.tv_talent_type_name.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_2));
            holder.tv_talent_type_name.setBackgroundResource(R.drawable.btn_common_gray_line);
        }


        return convertView;
    }

    static class ViewHolder {
        public TextView tv_talent_type_name;
    }

    /**
     * Any index is accepted; one outside the list just leaves no row highlighted.
     */
    public void setSelect(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

}
