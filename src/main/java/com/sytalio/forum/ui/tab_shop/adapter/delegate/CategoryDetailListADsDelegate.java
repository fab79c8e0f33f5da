/*
 * Renders advertisement rows of a category-detail list as one clickable image. The list adapter
 * calls isForViewType to choose this delegate for a wrapper whose adResp is set. It then calls
 * getView, which inflates or reuses a row, keeps its ViewHolder in the view tag and binds the ad
 * through loadViewHolderData. Tapping the image calls the ad's own launch method with the stored
 * context.
 */
package com.sytalio.forum.ui.tab_shop.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.CategoryDetailItemWrapperModel;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class CategoryDetailListADsDelegate implements IAdapterDelegate<CategoryDetailItemWrapperModel> {

    Context mContext;
    /**
     * Resize spec computed once in the constructor from the context and the arguments 1 and 15f /
     * 7 (about 2.14), then reused by every image load this delegate makes.
     */
    ReSize reSize;

    public CategoryDetailListADsDelegate(Context context) {
        this.mContext = context;
        this.reSize = ImageSizeUtil.getReSize(mContext, 1, 15f / 7);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<CategoryDetailItemWrapperModel> arrayList, int position) {
        CategoryDetailItemWrapperModel model = arrayList.get(position);
        // A null wrapper at the position returns false here instead of being dereferenced, so the
        // adapter can try other delegates.
        return model != null && model.adResp != null;
    }

    @Override
    public View getView(final int position, View convertView, @NonNull ArrayList<CategoryDetailItemWrapperModel> arrayList) {

        final DiscoverResp itemData = arrayList.get(position).adResp;
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.shop_category_detail_ad, null);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        loadViewHolderData(holder, itemData);

        return convertView;
    }

    public class ViewHolder {
        SimpleDraweeView iv_ad;
    }

    public ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.iv_ad = (SimpleDraweeView) ViewUtil.find(convertView, R.id.iv_ad);
        return holder;
    }

    public void loadViewHolderData(ViewHolder holder, final DiscoverResp itemData) {
        // With a null ad nothing is rebound, so a reused row keeps the image and click listener of
        // the item it showed before.
        if (itemData == null) return;

        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withUrl(itemData.icon)
                .load(holder.iv_ad);

        // The listener is set again on every bind so it captures the current item, not the one the
        // recycled row showed last.
        holder.iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                itemData.launch(mContext);
            }
        });
    }
}
