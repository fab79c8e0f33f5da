/*
 * Shows second-level category names as a multi-select list, where each model's own isSelected flag
 * records its state. getView shows the check icon and theme-coloured text for selected items, and
 * hides the icon and uses deep text for the rest. setSelect toggles one item, reports the change
 * to the listener and redraws. Because the state lives on the model objects, it survives view
 * recycling and belongs to whoever owns the list.
 */
package com.sytalio.forum.ui.category.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.CategoryParamsModel;
import com.sytalio.forum.ui.category.view.OnSelectListener;

public class CategoryParamsSecondAdapter extends ArrayListAdapter<CategoryParamsModel> {

    public CategoryParamsSecondAdapter(Context context) {
        super(context);
    }

    public class ViewHolder {
        public TextView tv_category_second;
        public ImageView iv_category_second;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Finds the icon and the text view only when a new row is inflated; recycled rows take
        // them from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.category_params_second, null);
            holder.iv_category_second = (ImageView) ViewUtil.find(convertView, R.id.iv_category_second);
            holder.tv_category_second = (TextView) ViewUtil.find(convertView, R.id.tv_category_second);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CategoryParamsModel model = getItem(position);
        holder.tv_category_second.setText(model.name);
        // Both branches set the icon visibility and the text colour, so a recycled row never keeps
        // the look of the item it showed before.
        if (model.isSelected) {
            holder.iv_category_second.setVisibility(View.VISIBLE);
            holder.tv_category_second.setTextColor(ResUtil.getColor(R.color.main_theme));
        } else {
            holder.iv_category_second.setVisibility(View.GONE);
            holder.tv_category_second.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));
        }
        return convertView;
    }

    public void setSelect(int position) {
        // Positions outside 0 to getCount()-1 are ignored on both ends.
        if (position >= getCount() || position < 0) return;
        CategoryParamsModel param = getItem(position);
        // The flag is read before it is flipped, so the listener hears about the transition. An
        // unselected item gets onSelect and becomes selected; a selected item gets onUnSelect and
        // becomes unselected.
        boolean isSelect = param.isSelected;
        if (onSelectListener != null) {
            if (isSelect) {
                onSelectListener.onUnSelect(param);
            } else {
                onSelectListener.onSelect(param);
            }
        }
        // The flag is flipped even when no listener is set, so the display stays in step with
        // taps.
        param.isSelected = !isSelect;
        notifyDataSetChanged();
    }

    private OnSelectListener onSelectListener;
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
