/*
 * Renders a titled grid of ad tiles for wrappers that carry a categoryCustomResp. Each row owns
 * its own CategoryDetailCustomImageAdapter, which getViewHolder creates once when it builds the
 * holder. Every bind then refills that adapter with the item's ads, so recycling a row only swaps
 * the grid's data. Tapping a grid cell looks up that cell's DiscoverResp through AdapterViewUtil
 * and launches it with the stored context.
 */
package com.sytalio.forum.ui.tab_shop.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.CategoryCustomResp;
import com.sytalio.forum.entity.category.CategoryDetailItemWrapperModel;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.ui.tab_shop.adapter.CategoryDetailCustomImageAdapter;
import com.sytalio.forum.views.NoScrollGridView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class CategoryDetailListCustomsDelegate implements IAdapterDelegate<CategoryDetailItemWrapperModel> {

    Context mContext;

    public CategoryDetailListCustomsDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<CategoryDetailItemWrapperModel> arrayList, int position) {
        CategoryDetailItemWrapperModel model = arrayList.get(position);
        return model != null && model.categoryCustomResp != null;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<CategoryDetailItemWrapperModel> arrayList) {
        final CategoryCustomResp itemData = arrayList.get(position).categoryCustomResp;
        ViewHolder holder;
        // Building the holder also installs a new grid adapter, and the bind step below depends on
        // that adapter being present.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.shop_category_detail_custom_item, null);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        loadViewHolderData(holder, itemData);

        return convertView;
    }

    private void loadViewHolderData(ViewHolder holder, CategoryCustomResp ccr) {
        if (ccr != null) {
            holder.tv_title.setText(ccr.title);
        }
        ArrayList<DiscoverResp> ads = ccr.ads;
        // The cast relies on getViewHolder having set a CategoryDetailCustomImageAdapter on this
        // grid; setList then replaces its items with this row's ads.
        CategoryDetailCustomImageAdapter adapter = (CategoryDetailCustomImageAdapter) holder.gv_items.getAdapter();
        adapter.setList(ads);
        // The listener finds the tapped item through the parent at tap time, so it stays correct
        // after setList swaps the data. A null lookup result is ignored.
        holder.gv_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                DiscoverResp itemModel = (DiscoverResp) AdapterViewUtil.getItemModel(parent, position);
                if (itemModel != null) {
                    itemModel.launch(mContext);
                }
            }
        });
    }

    public class ViewHolder {
        public NoScrollGridView gv_items;
        public TextView tv_title;
    }

    public ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.gv_items = (NoScrollGridView) ViewUtil.find(convertView, R.id.gv_items);
        holder.tv_title = (TextView) ViewUtil.find(convertView, R.id.tv_title);
        // Each holder gets its own adapter, so a recycled row keeps the same grid adapter and only
        // its list changes between binds.
        CategoryDetailCustomImageAdapter adapter = new CategoryDetailCustomImageAdapter(mContext);
        holder.gv_items.setAdapter(adapter);
        return holder;
    }
}
