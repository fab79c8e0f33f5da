/*
 * Lists shop scenes. Each row is a banner image above a horizontal RecyclerView of that scene's
 * goods. getView builds and configures a row only when none is recycled, and loadViewHolderData
 * then rebinds it on every call. It loads the banner, installs a new SceneGoodsAdapter over the
 * scene's goods_info, and points both the banner tap and the goods footer tap at
 * ShopSceneActivity.launch for that scene. Each click handler reports to VdsAgent before it
 * launches.
 */
package com.sytalio.forum.ui.tab_shop.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.ShopHomeSceneResp;
import com.sytalio.forum.ui.goods_scene.ShopSceneActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShopSceneAdapter extends ArrayListAdapter<ShopHomeSceneResp> {

    public ShopSceneAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            convertView = View.inflate(mContext , R.layout.shop_scene_layout , null);
            viewHolder = getViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        loadViewHolderData(viewHolder ,position);
        return convertView;
    }

    private ViewHolder getViewHolder(View convertView){
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.iv_scene_icon = (SimpleDraweeView) ViewUtil.find(convertView , R.id.iv_scene_icon);
        viewHolder.rl_scene = (RecyclerView) ViewUtil.find(convertView , R.id.rl_scene);
        // Sizing happens once when the row is created, not on each rebind.
        GMViewUtil.setViewSize(mContext ,viewHolder.iv_scene_icon ,15 ,7);

        // Each row gets its own horizontal LinearLayoutManager, because a RecyclerView with no
        // layout manager does not lay out its children.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.rl_scene.setLayoutManager(manager);

        return viewHolder;
    }
    /**
     * This initializer runs after the superclass constructor, so it uses the mContext set there.
     * One ReSize is shared by all banner loads.
     */
    ReSize reSize = ImageSizeUtil.getHByWSize2(mContext);

    private void loadViewHolderData(ViewHolder viewHolder ,int position){
        final ShopHomeSceneResp data = getItem(position);
       // A null item leaves the recycled row's previous banner, goods adapter and click handler in
       // place.
       if(data != null){
           ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(data.image).load(viewHolder.iv_scene_icon);
           // A new adapter is built on every bind, including rebinds of recycled rows, and
           // setAdapter replaces the row's previous one.
           SceneGoodsAdapter adapter = new SceneGoodsAdapter(mContext, data.goods_info);
           adapter.setMoreClickListener(new View.OnClickListener() {
               @Override
               @Instrumented
               public void onClick(View v) {
                   VdsAgent.onClick(this, v);
                   // data is captured final, so each listener opens the scene of its own row. The
                   // footer and the banner launch the same screen.
                   ShopSceneActivity.launch(mContext, data);
               }
           });
           viewHolder.rl_scene.setAdapter(adapter);
           viewHolder.iv_scene_icon.setOnClickListener(new View.OnClickListener() {
               @Override
               @Instrumented
               public void onClick(View v) {
                   VdsAgent.onClick(this, v);
                   ShopSceneActivity.launch(mContext,data);
               }
           });
       }

    }



    class ViewHolder {
        private SimpleDraweeView iv_scene_icon;
        private RecyclerView rl_scene;
    }



}
