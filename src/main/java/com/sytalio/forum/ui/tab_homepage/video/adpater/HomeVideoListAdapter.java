/*
 * Feeds a ListView on the home video tab with a mixed list of two kinds of video rows and keeps
 * visible rows in step with like and comment events. Two delegates are registered, one for rows
 * where isPetMarkVideo() is true and one for rows where isVideo() is true, and they build the row
 * views. New data and event changes go through updateItemView, which hands a single position to
 * UpdateListViewItemUtils instead of redrawing the whole list. Each matching event handler finds
 * the row by id, writes the new values into that row's model, then refreshes that one position.
 */
package com.sytalio.forum.ui.tab_homepage.video.adpater;

import android.content.Context;
import android.widget.ListView;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.homepage.HomeVideoListModel;
import com.sytalio.forum.entity.homepage.RecommendPetMarkVideoModel;
import com.sytalio.forum.entity.homepage.RecommendVideoModel;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.ui.tab_homepage.base.IRefreshContentAdapterListener;
import com.sytalio.forum.ui.tab_homepage.base.UpdateListViewItemUtils;
import com.sytalio.forum.ui.tab_homepage.video.adpater.delegate.HomeVideoPetMarkVideoDelegate;
import com.sytalio.forum.ui.tab_homepage.video.adpater.delegate.HomeVideoVideoDelegate;

import java.util.ArrayList;

public class HomeVideoListAdapter extends MultipleTypeListAdapter<HomeVideoListModel> implements IRefreshContentAdapterListener {
    /**
     * The list this adapter fills, kept so that addData and the event handlers can refresh single
     * rows without the caller passing it again.
     */
    ListView listView;

    public HomeVideoListAdapter(Context context, ListView listView) {
        super(context);
        addDelegate(new HomeVideoPetMarkVideoDelegate(mContext));
        addDelegate(new HomeVideoVideoDelegate(mContext));
        this.listView = listView;
    }

    @Override
    protected IAdapterDelegateManager<HomeVideoListModel> createDelegateManager() {
        return new DefaultAdapterDelegateManager<>();
    }

    @Override
    public void addData(ArrayList<HomeVideoListModel> list) {
        // Positions of the new rows start at the old size: with 5 rows and 3 appended, positions
        // 5, 6 and 7 are refreshed.
        int oldCount = mList.size();
        mList.addAll(list);
        int count = list.size();
        for (int i = 0; i < count; i++) {
            updateItemView(oldCount + i, listView);
        }
    }

    @Override
    public void addData(int index, ArrayList<HomeVideoListModel> list) {
        // Rows from index onward move down by list.size(), but only the inserted positions index
        // to index + count - 1 are passed to updateItemView.
        mList.addAll(index, list);
        int count = list.size();
        for (int i = 0; i < count; i++) {
            updateItemView(index + i, listView);
        }
    }

    @Override
    public void updateItemView(int position, ListView view) {
        UpdateListViewItemUtils.update(position, view, this);
    }


    @Override
    public void onEvent(PraiseEvent.Diary event, ListView listView) {

    }

    @Override
    public void onEvent(PraiseEvent.PetMarkArticle event, ListView listView) {

    }

    @Override
    public void onEvent(PraiseEvent.Post event, ListView listView) {

    }

    /**
     * Only the first pet-mark video row whose pid matches the event id is changed, because of the
     * break; other kinds of row are skipped before pid is read.
     */
    @Override
    public void onEvent(PraiseEvent.PetMarkVideo event, ListView listView) {
        long id = event.id;
        int i = -1;
        for (HomeVideoListModel modle : mList) {
            i++;
            // pid is a string on this model, so it is turned into a long with FormatUtil.str2Long
            // before it is compared with the event's long id.
            if (!modle.isPetMarkVideo() || id != FormatUtil.str2Long(modle.petvideo.pid))
                continue;
            RecommendPetMarkVideoModel video = modle.petvideo;
            video.islike = event.like;
            video.likecount = event.likeCount;
            updateItemView(i, listView);
            break;
        }
    }

    /**
     * Same search as the pet-mark case, but vid is already numeric and is compared directly.
     */
    @Override
    public void onEvent(PraiseEvent.Video event, ListView listView) {
        long id = event.id;
        int i = -1;
        for (HomeVideoListModel modle : mList) {
            i++;
            if (!modle.isVideo() || id != modle.video.vid)
                continue;
            RecommendVideoModel video = modle.video;
            video.islike = event.like;
            video.likecount = event.likeCount;
            updateItemView(i, listView);
            break;
        }
    }


    @Override
    public void onEvent(CommentsEvent.Diary event, ListView listView) {

    }

    @Override
    public void onEvent(CommentsEvent.PetMarkArticle event, ListView listView) {

    }

    @Override
    public void onEvent(CommentsEvent.Post event, ListView listView) {

    }

    /**
     * Only a matching row whose reply count differs is updated and refreshed. A match whose count
     * already equals event.count does not stop the loop, so a later row with the same pid and an
     * older count is still found.
     */
    @Override
    public void onEvent(CommentsEvent.PetMarkVideo event, ListView listView) {
        long topicId = event.tid;
        int i = -1;
        for (HomeVideoListModel model : mList) {
            i++;
            if (model.isPetMarkVideo() && topicId == FormatUtil.str2Long(model.petvideo.pid)) {
                if (model.petvideo.replies == event.count) {
                    continue;
                }
                model.petvideo.replies = event.count;
                updateItemView(i, listView);
                break;
            }
        }
    }

    /**
     * Same as the pet-mark comment handler, keyed on the video's numeric vid; an unchanged count
     * means no redraw for that row.
     */
    @Override
    public void onEvent(CommentsEvent.Video event, ListView listView) {
        long topicId = event.vid;
        int i = -1;
        for (HomeVideoListModel model : mList) {
            i++;
            if (model.isVideo() && topicId == model.video.vid) {
                if (model.video.replies == event.count) {
                    continue;
                }
                model.video.replies = event.count;
                updateItemView(i, listView);
                break;
            }
        }
    }
}
