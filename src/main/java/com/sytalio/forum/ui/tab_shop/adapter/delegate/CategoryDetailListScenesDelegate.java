/*
 * Shows a scene block, a header image above a horizontal list of the scene's goods, for wrappers
 * that carry sceneResp. getViewHolder gives the RecyclerView a horizontal LinearLayoutManager once
 * for each inflated row. Each bind loads the image, builds a new SceneGoodsAdapter from goods_info
 * and sets it on the list. Tapping the image and the adapter's more-click both open
 * ShopSceneActivity with the same scene data.
 */
package com.sytalio.forum.ui.tab_shop.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.CategoryDetailItemWrapperModel;
import com.sytalio.forum.entity.shop.ShopHomeSceneResp;
import com.sytalio.forum.ui.goods_scene.ShopSceneActivity;
import com.sytalio.forum.ui.tab_shop.adapter.SceneGoodsAdapter;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class CategoryDetailListScenesDelegate implements IAdapterDelegate<CategoryDetailItemWrapperModel> {

    Context mContext;
    /**
     * Built once per delegate with the same 1 and 15f / 7 arguments and shared by every header
     * image load.
     */
    ReSize reSize;

    public CategoryDetailListScenesDelegate(Context context) {
        this.mContext = context;
        this.reSize = ImageSizeUtil.getReSize(mContext, 1, 15f / 7);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<CategoryDetailItemWrapperModel> arrayList, int position) {
        CategoryDetailItemWrapperModel model = arrayList.get(position);
        return model != null && model.sceneResp != null;
    }

    @Override
    public View getView(final int position, View convertView, @NonNull ArrayList<CategoryDetailItemWrapperModel> arrayList) {

        final ShopHomeSceneResp itemData = arrayList.get(position).sceneResp;
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.shop_scene_layout, null);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        loadViewHolderData(holder, itemData);

        return convertView;
    }

    class ViewHolder {
        private ImageView iv_scene_icon;
        private RecyclerView rl_scene;
    }

    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.iv_scene_icon = (ImageView) ViewUtil.find(convertView, R.id.iv_scene_icon);
        holder.rl_scene = (RecyclerView) ViewUtil.find(convertView, R.id.rl_scene);
        // The layout manager is set only here, when the row is first inflated. Reused rows keep
        // it, and binding only swaps the adapter.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rl_scene.setLayoutManager(manager);
        return holder;
    }

    private void loadViewHolderData(final ViewHolder holder, final ShopHomeSceneResp data) {
        // With a null scene nothing is rebound, so a reused row keeps the image, adapter and
        // listeners of the item it showed before.
        if (data == null) return;

        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withUrl(data.image)
                .load(holder.iv_scene_icon);

        // A new adapter on each bind replaces the previous item's goods outright instead of
        // updating them in place.
        SceneGoodsAdapter adapter = new SceneGoodsAdapter(mContext, data.goods_info);
        // Both click listeners capture this bind's data, so a recycled row always opens the scene
        // it currently shows.
        adapter.setMoreClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ShopSceneActivity.launch(mContext, data);
            }
        });
        holder.rl_scene.setAdapter(adapter);

        holder.iv_scene_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ShopSceneActivity.launch(mContext, data);
            }
        });
    }
}
