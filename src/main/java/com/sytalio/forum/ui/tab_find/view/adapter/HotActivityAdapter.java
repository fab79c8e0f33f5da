/*
 * Shows a list of images in a RecyclerView, one per item, each in a SimpleDraweeView built in code
 * and sized to the width and height given to the constructor. Binding loads the item's image
 * through ImageLoaderUtil with a fixed resize, rounded corners and a placeholder, and a click on
 * an image reports its position to the registered listener.
 */
package com.sytalio.forum.ui.tab_find.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.IBaseImageModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

public class HotActivityAdapter<T extends IBaseImageModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setData replaces this reference with the caller's list, and the adapter reads that list
     * directly.
     */
    public ArrayList<T> data = new ArrayList<>();
    Context context;
    ReSize reSize;
    /**
     * Read only in onCreateViewHolder, so changing imgW or imgH affects only holders created
     * afterwards.
     */
    public int imgW;
    public int imgH;
    OnItemClickListener onItemClickListener;

    public HotActivityAdapter(Context context, int width, int height) {
        this.context = context;
        imgH = height;
        imgW = width;
        // Computed once here and reused for every image load.
        reSize = ImageSizeUtil.getReSize(context, 1, 2.6666667F);
    }

    public void setData(ArrayList<T> data) {
        // Redraws the whole list, since no item-level changes are tracked.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);

        HotActivityViewHolder hotActivityViewHolder = new HotActivityViewHolder(simpleDraweeView);
        // Stored on the holder before fixSize, which sizes this same view.
        hotActivityViewHolder.activityImage = simpleDraweeView;

        hotActivityViewHolder.fixSize(imgW, imgH);
        return hotActivityViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        T t = data.get(position);
        HotActivityViewHolder hotActivityViewHolder = (HotActivityViewHolder) holder;

        SimpleDraweeView activityImage = hotActivityViewHolder.activityImage;
        ImageLoaderUtil.init(context)
                .withResize(reSize)
                .withUrl(t.getImage())
                .withRound(ResUtil.getDimen(R.dimen.home_common_corner))
                .withErrorRes(R.drawable.home_loading_corner)
                .withDefaultRes(R.drawable.home_loading_corner)
                .load(activityImage);
        // A new listener is set on each bind and captures that bind's position. If no item
        // listener is registered when the image is clicked, nothing happens.
        activityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
