package com.sytalio.forum.views;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalio.forum.event.DragEvent;
import com.sytalio.forum.utils.drag.ItemTouchHelperViewHolder;

import de.greenrobot.event.EventBus;

/**
 * RecyclerView holder that keeps its item view typed and highlights it while it is being dragged.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    private V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        view = itemView;
    }

    public V getView() {
        return view;
    }

    @Override
    public void onItemSelected() {
       //设置移动时的背景色
        view.setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Clears the drag highlight to transparent. A DragEvent is posted on the default
     * EventBus each time a drag ends, so subscribers can react to the new order.
     */
    @Override
    public void onItemClear() {
        view.setBackgroundColor(Color.TRANSPARENT);

        //拖动完成，发送拖动事件
        EventBus.getDefault().post(new DragEvent(DragEvent.DRAG_FINSIH));
    }
}
