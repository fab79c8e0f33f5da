/*
 * Backs a single-choice category list: getView binds each CategoryListResp to an inflated row
 * through a cached ViewHolder and records which row is checked, and setSelect moves the checked
 * flag and redraws. The selection lives in the items' isChecked flags and is mirrored by
 * currentIndex, so the two must agree before setSelect runs.
 */
package com.sytalio.forum.ui.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.CategoryListResp;

public class CategoryListAdapter extends ArrayListAdapter<CategoryListResp> {
    public CategoryListAdapter(Context context) {
        super(context);
    }

    /**
     * Index of the checked item. It starts at 0 and is updated by getView whenever a checked item
     * is drawn.
     */
    int currentIndex = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder v;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.school_category_left_item, null);
            v = new ViewHolder(convertView);
        } else {
            v = (ViewHolder) convertView.getTag();
        }

        v.setData(getItem(position), position == getCount() - 1);

        if (getItem(position).isChecked) currentIndex = position;

        return convertView;
    }

    /**
     * 单选
     *
     * @param checkPosition
     */
    public void setSelect(int checkPosition) {

        // Selecting the current row does nothing, and so does a position past the end; with 5
        // items, setSelect(5) returns at once.
        if (checkPosition == currentIndex || checkPosition >= getCount()) return;

        // The old flag is cleared before the new one is set, so only one item stays checked;
        // notifyDataSetChanged then redraws the rows.
        getList().get(currentIndex).isChecked = false;
        getList().get(checkPosition).isChecked = true;
        currentIndex = checkPosition;
        notifyDataSetChanged();
    }


    class ViewHolder {
        public View divider;
        public TextView tv_category_item;

        public ViewHolder(View v) {
            if (v == null) return;

            tv_category_item = ViewUtil.find(v, R.id.tv_category_item);
            divider = ViewUtil.find(v, R.id.divider);

            v.setTag(this);
        }

        public void setData(CategoryListResp data, boolean isLast) {
            if (tv_category_item == null) return;

            tv_category_item.setText(data.cname);

            tv_category_item.setSelected(data.isChecked);

            // The divider is hidden only when the last row is also the checked one.
            if (isLast && data.isChecked) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

}
