/*
 * Shows a list of first-level category names where exactly one row is highlighted, tracked by the
 * row index in currentIndex. getView gives the row at currentIndex theme-coloured text on white
 * and gives every other row deep text on the block background. setSelect moves the highlight,
 * tells the listener which items changed, and redraws the list. setList resets the highlight to
 * the first row before it swaps in new data.
 */
package com.sytalio.forum.ui.category.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.CategoryParamsModel;
import com.sytalio.forum.ui.category.view.OnSelectListener;

import java.util.ArrayList;

public class CategoryParamsFirstAdapter extends ArrayListAdapter<CategoryParamsModel> {

    public CategoryParamsFirstAdapter(Context context) {
        super(context);
    }

    /**
     * Starts at 0, so the first row is highlighted before any tap. setSelect and refreshSelect are
     * the only places that change it.
     */
    int currentIndex = 0;

    public class ViewHolder {
        public TextView tv_category_first;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the TextView only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.category_params_first, null);
            holder.tv_category_first = (TextView) ViewUtil.find(convertView, R.id.tv_category_first);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CategoryParamsModel model = getItem(position);
        holder.tv_category_first.setText(model.name);
        if (currentIndex == position) {
            holder.tv_category_first.setTextColor(ResUtil.getColor(R.color.main_theme));
            holder.tv_category_first.setBackgroundColor(ResUtil.getColor(R.color.white));
        } else {
            holder.tv_category_first.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));
            holder.tv_category_first.setBackgroundColor(ResUtil.getColor(R.color.bg_common_shop_block));
        }

        return convertView;
    }

    private void refreshSelect() {
        currentIndex = 0;
    }

    public void setSelect(int position) {
        // A tap on the row that is already selected, or on a position at or after getCount(), is
        // ignored and causes no callback or redraw.
        if (position == currentIndex || position >= this.getCount()) return;
        // The new item gets onSelect before the old item gets onUnSelect. For example, with row 0
        // selected, a tap on row 2 calls onSelect(item 2), then onUnSelect(item 0), and sets
        // currentIndex to 2.
        if (onSelectListener != null && currentIndex >= 0) {
            onSelectListener.onSelect(getItem(position));
            onSelectListener.onUnSelect(getItem(currentIndex));
        }
        this.currentIndex = position;
        // Redraws the list so getView recolours both the old row and the new row.
        notifyDataSetChanged();
    }

    private OnSelectListener onSelectListener;
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void setList(ArrayList<CategoryParamsModel> list) {
        // Resets the highlight to the first row, so an index left over from the previous list
        // cannot point past the end of the new list.
        refreshSelect();
        super.setList(list);
    }
}
