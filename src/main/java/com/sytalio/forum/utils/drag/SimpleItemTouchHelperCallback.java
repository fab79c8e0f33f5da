/*
 * Drives long-press drag reordering of a SelectImageAdapter's image list through ItemTouchHelper.
 * A drag reorders mAdapter.data in place by adjacent swaps and tells the adapter about the move.
 * It then rebuilds filePaths from each ImageModel's url so the list follows the new order. A held
 * item is scaled up, a swiped item fades with distance, and clearView undoes both and rebinds
 * every row when the gesture ends.
 */
package com.sytalio.forum.utils.drag;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.ui.ask.edit.adapter.SelectImageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final SelectImageAdapter mAdapter;

    /**
     * 图片路径
     */
    public ArrayList<String> filePaths = new ArrayList();
    /**
     * 图片路径对应的文件aid
     */
    public ArrayList<String> aids = new ArrayList();


    private List<ImageModel> images;

    public SimpleItemTouchHelperCallback(SelectImageAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Grid layouts allow dragging in all four directions and no swipe; any other layout manager
     * also allows horizontal swipes toward start or end.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // A move from or to a position at or past getActualCount is refused, so rows beyond the
        // actual count are never swapped.
        if ( toPosition >= mAdapter.getActualCount() ) return false;
        if ( fromPosition >= mAdapter.getActualCount() ) return false;

        // Swapping neighbours one step at a time shifts every item in between by one: moving 1 to
        // 3 in [a,b,c,d] swaps (1,2), then (2,3), giving [a,c,d,b].
        if ( fromPosition < toPosition ) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mAdapter.data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mAdapter.data, i, i - 1);
            }
        }
        // After the adapter hears of the move, filePaths is cleared and refilled in the new data
        // order, so it mirrors the list as of the latest move.
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        filePaths.clear();
        for (ImageModel item : mAdapter.data) {
            filePaths.add(item.url);
        }

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public static final float ALPHA_FULL = 1.0f;

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Fade out the view as it is swiped out of the parent's bounds
        if ( actionState == ItemTouchHelper.ACTION_STATE_SWIPE ) {
            // Opacity falls linearly with horizontal travel: on a 200 px wide row, a dX of -50
            // gives 1 - 50/200 = 0.75, and it reaches 0 at a full row width.
            float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any active drag or swipe enlarges the held view to 120%; clearView sets it back to
        // normal size.
        if ( actionState != ItemTouchHelper.ACTION_STATE_IDLE ) {//判断选中
            viewHolder.itemView.setScaleX(1.2f);
            viewHolder.itemView.setScaleY(1.2f);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Alpha and scale were set directly on the item view, so they are reset here before every
        // row is rebound.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);

        mAdapter.notifyDataSetChanged();
    }
}
