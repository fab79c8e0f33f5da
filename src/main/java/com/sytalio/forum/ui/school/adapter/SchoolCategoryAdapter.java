/*
 * Adapts CategoryItemModel items to SchoolCategoryItem rows. getView fetches the item first, then
 * creates or reuses a row and binds the item to it.
 */
package com.sytalio.forum.ui.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.school.CategoryItemModel;
import com.sytalio.forum.ui.school.view.SchoolCategoryItem;

public class SchoolCategoryAdapter extends ArrayListAdapter<CategoryItemModel> {
    public SchoolCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final CategoryItemModel model = getItem(position);
        SchoolCategoryItem v;
        // A null view means there is no row to recycle, so a fresh SchoolCategoryItem is built;
        // otherwise the passed view is cast and reused.
        if (view == null) {
            v = SchoolCategoryItem.getView(mContext);
        } else {
            v = (SchoolCategoryItem) view;
        }

        v.setData(model);

        return v;
    }
}
