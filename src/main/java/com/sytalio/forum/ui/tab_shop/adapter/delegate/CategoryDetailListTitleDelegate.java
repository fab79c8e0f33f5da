/*
 * Renders a section title as a plain centred TextView built in code, without inflating a layout,
 * for wrappers whose title is set.
 */
package com.sytalio.forum.ui.tab_shop.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.CategoryDetailItemWrapperModel;

import java.util.ArrayList;

public class CategoryDetailListTitleDelegate implements IAdapterDelegate<CategoryDetailItemWrapperModel> {

    Context mContext;

    public CategoryDetailListTitleDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<CategoryDetailItemWrapperModel> arrayList, int position) {
        CategoryDetailItemWrapperModel model = arrayList.get(position);
        return model != null && model.title != null;
    }

    @Override
    public View getView(final int position, View convertView, @NonNull ArrayList<CategoryDetailItemWrapperModel> arrayList) {

        String itemData = arrayList.get(position).title;
        TextView tv;
        if (convertView == null) {
            tv = new TextView(mContext);
        } else {
            // A reused view is cast straight to TextView, so this delegate expects only its own
            // rows back as convertView.
            tv = (TextView)convertView;
        }
        // Every style is set again on each call, for new and reused views alike, so a recycled row
        // looks the same as a new one.
        tv.setText(itemData);
        tv.setBackgroundResource(R.drawable.bg_common_divider);
        tv.setGravity(Gravity.CENTER);
        // The padding is 10 dp on each side, converted to pixels for the current screen density.
        tv.setPadding(GMViewUtil.dip2px(mContext, 10), GMViewUtil.dip2px(mContext, 10), GMViewUtil.dip2px(mContext, 10), GMViewUtil.dip2px(mContext, 10));
        // setTextSize with a single number uses scaled pixels, so 20 here means 20 sp.
        tv.setTextSize(20);
        tv.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));
        return tv;
    }

}
