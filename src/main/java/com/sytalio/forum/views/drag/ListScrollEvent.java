/*
 * Snapshot event carrying whether a list is at its top, computed once through AttachUtil when the
 * event is created.
 */
package com.sytalio.forum.views.drag;

import android.widget.AbsListView;

/**
 * 列表滚动事件：列表是否在顶部
 */
public class ListScrollEvent {

    public boolean isAttach;

    public static ListScrollEvent create(AbsListView view) {
        ListScrollEvent event = new ListScrollEvent();
        event.isAttach = AttachUtil.isAdapterViewAttach(view);
        return event;
    }
}
