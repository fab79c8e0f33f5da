/*
 * Binds a list of image paths to ImageCloseView cells and appends an extra "add" cell while the
 * list is below SendBottomPictureLayout.MAX_COUNT. Image and add taps go to OnItemClickListener. A
 * close tap removes the path from the list and posts a RemovePhotoEvent on EventBus. The list is
 * kept by reference, so SendBottomPictureLayout sees the same changes.
 */
package com.gm.photo.choose.ui.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gm.photo.choose.R;
import com.gm.photo.choose.event.RemovePhotoEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleViewHolder> {

    OnItemClickListener onItemClickListener;
    /**
     * When true, bound close buttons are made INVISIBLE; when false, they are VISIBLE.
     */
    boolean isShowDeltetBtn = false;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
        
    }
    public interface OnItemClickListener{
        void onClickImage(View view,int position);
        void onClickAdd(View view);
    }

    private LayoutInflater mInflater;
    private ArrayList<String> imagePathList;

    public RecycleAdapter(Context context,ArrayList<String> imagePathList){
        mInflater = LayoutInflater.from(context);
        this.imagePathList = imagePathList;
    }
    public RecycleAdapter(Context context,ArrayList<String> imagePathList,boolean isShowDeltetBtn){
        mInflater = LayoutInflater.from(context);
        this.imagePathList = imagePathList;
        this.isShowDeltetBtn = isShowDeltetBtn;
    }

    @Override public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycle_item, parent, false);
        return new RecycleViewHolder(view);
    }

    @Override public void onBindViewHolder(final RecycleViewHolder holder, final int position) {
        // With MAX_COUNT 9 and 3 paths, getItemCount is 4, and only position 3 becomes the add
        // cell.
        if (imagePathList.size()<SendBottomPictureLayout.MAX_COUNT&&position==imagePathList.size()) {
            holder.icv_image.initAddBg();
            holder.icv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(onItemClickListener!=null){
                        onItemClickListener.onClickAdd(v);
                    }
                }
            });
        } else {
            final String s = imagePathList.get(position);
            holder.icv_image.initCloseView(s);
            // The path is kept in the tag so the close handler removes the item this view
            // currently shows, not one captured at bind time.
            holder.icv_image.mCloseButton.setTag(s);
            if (isShowDeltetBtn){
                holder.icv_image.mCloseButton.setVisibility(View.INVISIBLE);
            }else{
                holder.icv_image.mCloseButton.setVisibility(View.VISIBLE);;
            }
            holder.icv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(onItemClickListener!=null){
                        // getAdapterPosition is read at click time because the bound position goes
                        // stale after earlier removals.
                        onItemClickListener.onClickImage(v,holder.getAdapterPosition());
                    }
                }
            });
            holder.icv_image.mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The list is updated before the event is posted, so subscribers already see
                    // the path gone.
                    String path = (String) v.getTag();
                    remove(path);
                    EventBus.getDefault().post(new RemovePhotoEvent(path));
                }
            });
        }
    }

    /**
     * At or above MAX_COUNT there is no add cell; for example, 9 paths with MAX_COUNT 9 gives 9
     * items.
     */
    @Override public int getItemCount() {
        if (imagePathList.size() < SendBottomPictureLayout.MAX_COUNT) {
            return imagePathList.size() + 1;
        }
        return imagePathList.size();
    }

    public void clear() {
        imagePathList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first occurrence of the path. Removing one at MAX_COUNT brings the add cell back.
     */
    public void remove(String imagePath) {
        // indexOf returns -1 for a path that is not in the list, and ArrayList.remove(-1) then
        // throws IndexOutOfBoundsException.
        int position = imagePathList.indexOf(imagePath);
        imagePathList.remove(position);
        notifyItemRemoved(position);
        if (imagePathList.size() == SendBottomPictureLayout.MAX_COUNT - 1) {
            notifyItemInserted(imagePathList.size());
        }
    }

    public void removeItem(int position) {
        remove(imagePathList.get(position));
    }

    /**
     * After this the adapter no longer shares its list with whoever passed the old one.
     */
    public void replace(ArrayList<String> imagePathList) {
        this.imagePathList = imagePathList;
        notifyDataSetChanged();
    }

    public ArrayList<String> getImagePathList() {
        return imagePathList;
    }
}
