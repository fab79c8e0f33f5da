/*
 * Backs a RecyclerView of chosen images, held in data from SwapRecyclerViewAdapter, with an add
 * cell after them while the count is below maxImageCount. Image cells load their ImageModel
 * through ImageLoaderUtil and report taps and deletions. The add cell shows a count label and
 * reports taps through OnItemClickListener. add and remove change data, send matching RecyclerView
 * notifications and pass the list to OnSelectClickListener. publish_type and is_new are static, so
 * all adapters share them, and they choose between the picture and video labels.
 */
package com.sytalio.forum.ui.ask.edit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.ui.tab_shop.views.SwapRecyclerViewAdapter;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的adapter
 */
public class SelectImageAdapter extends SwapRecyclerViewAdapter<ImageModel> {
    public ArrayList<String> filePaths = new ArrayList<>();
    private Context mContxt;
    OnItemClickListener onItemClickListener;
    OnSelectClickListener onSelectClickListener;

    /**
     * When true, remove resets publish_type to image-text posting once the list empties.
     */
    public static boolean is_new = true;
    /**
     * 发布类型 图文，视频
     */
    public static int publish_type = SendPostNewReq.PUBLISH_THREAD;
    /**
     * Only the (Context, int) constructor sets this. With 0, getItemCount never adds the add cell,
     * so 0 images give 0 cells.
     */
    private int maxImageCount = 0; // 最多图片数量
    /**
     * Square size applied to every image load; only the constructors that take a Context set it.
     */
    ReSize reSize;


    public SelectImageAdapter(Context context) {
        // Starts empty with a footer but no cap, so no add cell shows.
        this(context, new ArrayList<ImageModel>());
    }

    public SelectImageAdapter(ArrayList<ImageModel> list, boolean hasHeader, boolean hasFooter) {
        super(list, hasHeader, hasFooter);
    }

    public SelectImageAdapter(Context context, ArrayList<ImageModel> list) {
        // No header, and a footer that serves as the add cell.
        super(list, false, true);

        this.mContxt = context;
        reSize = ImageSizeUtil.getSquareReSize3(mContxt);
    }

    public SelectImageAdapter(Context context, int maxImageCount) {
        this(context, new ArrayList<ImageModel>());
        this.mContxt = context;
        this.maxImageCount = maxImageCount;
    }

    public void setPublishType(int type, boolean is_new) {
        // Writes static fields, so the change reaches every adapter; existing add cells pick up
        // the new label on their next bind.
        publish_type = type;
        this.is_new = is_new;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = View.inflate(mContxt, R.layout.edit_ask_select_image, null);
        return new SelectImageViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = View.inflate(mContxt, R.layout.edit_ask_select_add_image, null);
        return new SelectAddImageViewHolder(view);
    }

    @Override
    protected boolean isPositionFooter(int position) {
        // Any position past the last image is the add cell; with 3 images, position 3 is the
        // footer.
        return position >= data.size();
    }

    @Override
    public int getItemCount() {
        int size = getActualCount();
        // Below the cap there is one extra cell for the add button; at the cap or past it only the
        // images show. For example, 3 images with a cap of 9 give 4 cells, and 9 of 9 give 9.
        if(size == maxImageCount){
            return  size;
        }else if (size < maxImageCount) {
            return size + 1; //加上添加按钮
        }
        return size;
    }

    /**
     * Image count without the add cell.
     */
    public int getActualCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SelectAddImageViewHolder) {
            final SelectAddImageViewHolder viewHolder = (SelectAddImageViewHolder) holder;
            // The label compares the count with a fixed 9, or 1 for video, not with maxImageCount.
            viewHolder.setText(data.size());
            viewHolder.iv_select_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemClickListener != null) {
                        // data.size() is read at tap time, so the listener gets the count when the
                        // cell is tapped, not when it was bound.
                        onItemClickListener.onClickAdd(v, maxImageCount, data.size());
                    }
                }
            });
        } else if (holder instanceof SelectImageViewHolder) {
            SelectImageViewHolder viewHolder = (SelectImageViewHolder) holder;
            loadImage(viewHolder, position);
        }
    }

    public void setArrayList(ArrayList<ImageModel> list) {
        // Replaces the list and redraws every cell, without checking the size against
        // maxImageCount.
        this.data = list;
        notifyDataSetChanged();
        if (onSelectClickListener != null) {
            onSelectClickListener.onSelect(data);
        }
    }

    private void loadImage(SelectImageViewHolder viewHolder, final int position) {
        viewHolder.iv_delete.setVisibility(View.VISIBLE);
        // The position captured here stays correct because remove rebinds every cell after the
        // removed one.
        ImageModel imageModel = data.get(position);
        ImageLoaderUtil.init(mContxt).
                withUrl(imageModel.url, imageModel.imageType)
                .withDefaultRes(R.drawable.default_loading_corner_4)
                .withErrorRes(R.drawable.default_loading_corner_4)
                .withResize(reSize)
                .withRound(GMViewUtil.dip2px(mContxt, 4))
                .load((viewHolder.iv_select_icon));
        viewHolder.iv_select_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Log.d("zf", "iv_select_icon -- 000");
                if (onItemClickListener != null) {
                    onItemClickListener.onClickImage(v, position, data);
                }
            }
        });

        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Removes by the position bound last, then remove sends the notifications.
                remove(position);
            }
        });
    }

    public void remove(int i) {
        // Counted before the removal. At the cap the count stays the same, because the add cell
        // comes back.
        int size = getItemCount();
        data.remove(i);
        if (onSelectClickListener != null) {
            onSelectClickListener.onSelect(data);
        }
        // When the last image goes on a new post, the type falls back to image-text, so the add
        // cell shows the picture label again.
        if (data.size() <= 0) {
            if (is_new) {
                publish_type = SendPostNewReq.PUBLISH_THREAD;
            }
        }
        // One cell goes, then the cells after it rebind with their new positions. For example, 3
        // images with a cap of 9 give 4 cells; remove(1) removes position 1 and rebinds 1 to 2.
        notifyItemRemoved(i);
        if (getItemCount() == size) {
            // For example, with 9 of 9, size is 9; after one removal, 8 images plus the add cell
            // give 9 again, so the add cell is inserted at position 8.
            notifyItemInserted(size - 1);
        }
        notifyItemRangeChanged(i, getItemCount() - i);
    }

    public void remove(ImageModel imageModel) {
        // Looks the item up with equals; an item not in the list is ignored.
        int i = data.indexOf(imageModel);

        if (i >= 0) {
            remove(i);
        }
    }

    public void add(ArrayList<ImageModel> urls) {
        // Nothing changes unless CollectionUtil.isListMoreOne accepts urls.
        if (CollectionUtil.isListMoreOne(urls)) {
            int start = data.size();
            data.addAll(urls);

            // The new images go where the add cell stood, after the old ones. Once the cap is
            // reached the add cell no longer counts, so its removal is announced before the insert.
            if (data.size() >= maxImageCount) {
                // For example, 7 images with a cap of 9 and 2 added: start is 7 and size becomes
                // 9, so cell 7, the add cell, is removed and cells 7 and 8 are inserted.
                notifyItemRemoved(start);
            }
            notifyItemRangeInserted(start, urls.size());
            if (onSelectClickListener != null) {
                onSelectClickListener.onSelect(data);
            }
        }
    }

    /**
     * Cell for one chosen image; its delete button is made visible on every bind.
     */
    public class SelectImageViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView iv_select_icon;
        public ImageView iv_delete;

        public SelectImageViewHolder(View itemView) {
            super(itemView);
            iv_select_icon = ViewUtil.find(itemView, R.id.iv_select_icon);
            iv_delete = ViewUtil.find(itemView, R.id.iv_delete);
        }
    }

    public class SelectAddImageViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_count;
        public ImageView iv_select_icon;

        public SelectAddImageViewHolder(View itemView) {
            super(itemView);
            iv_select_icon = ViewUtil.find(itemView, R.id.iv_select_icon);
            tv_count = ViewUtil.find(itemView, R.id.tv_count);
            // Initial label, shown until setText runs on bind.
            if (publish_type == SendPostNewReq.PUBLISH_VIDOE) {
                tv_count.setText("传视频" + "(" + 0 + "/" + 1 + ")");
            } else {
                tv_count.setText("传图" + "(" + 0 + "/" + 9 + ")");
            }
        }

        public void setText(int count) {
            if (publish_type == SendPostNewReq.PUBLISH_VIDOE) {
                // A video post takes one file, so at count 1 the add icon and label are hidden.
                if (count == 1) {
                    tv_count.setVisibility(View.GONE);
                    iv_select_icon.setVisibility(View.GONE);
                } else {
                    tv_count.setVisibility(View.VISIBLE);
                    iv_select_icon.setVisibility(View.VISIBLE);
                }
                tv_count.setText("传视频" + "(" + count + "/" + 1 + ")");
            } else {
                tv_count.setText("传图" + "(" + count + "/" + 9 + ")");
                tv_count.setVisibility(View.VISIBLE);
                iv_select_icon.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the cap and the current image count from the add cell.
         */
        void onClickAdd(View v, int maxCount, int currentCount);

        /**
         * Receives the tapped position and the whole image list.
         */
        void onClickImage(View v, int position, List<ImageModel> urls);
    }

    public interface OnSelectClickListener {
        /**
         * Called with the current list after setArrayList, after add and after every remove.
         */
        void onSelect(List<ImageModel> urls);
    }

}
