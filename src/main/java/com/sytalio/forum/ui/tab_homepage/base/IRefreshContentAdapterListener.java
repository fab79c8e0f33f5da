/*
 * Contract for home-tab list adapters that receive praise and comment events together with the
 * ListView showing them. There is one onEvent overload per event kind, covering video, post,
 * pet-mark video, pet-mark article and diary items. updateItemView takes a data position and that
 * ListView, so an implementation can redraw a single row instead of the whole list.
 */
package com.sytalio.forum.ui.tab_homepage.base;

import android.widget.ListView;

import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.PraiseEvent;

/**
 * 首页tab内容数据变化刷新接口
 */
public interface IRefreshContentAdapterListener {

    // -------------------------------------------- praiseEvent

    public void onEvent(PraiseEvent.Video event, ListView listView);

    public void onEvent(PraiseEvent.Post event, ListView listView);

    public void onEvent(PraiseEvent.PetMarkVideo event, ListView listView);

    public void onEvent(PraiseEvent.PetMarkArticle event, ListView listView);

    // -------------------------------------------- comment event

    public void onEvent(CommentsEvent.Video event, ListView listView);

    public void onEvent(CommentsEvent.Post event, ListView listView);

    public void onEvent(CommentsEvent.PetMarkVideo event, ListView listView);

    public void onEvent(CommentsEvent.PetMarkArticle event, ListView listView);

    // -------------------------------------------- diary event
    public void onEvent(PraiseEvent.Diary event, ListView listView);

    public void onEvent(CommentsEvent.Diary event, ListView listView);

    // ----------------------------------------------------------------
    public void updateItemView(int listViewPosition, ListView listView);
}
