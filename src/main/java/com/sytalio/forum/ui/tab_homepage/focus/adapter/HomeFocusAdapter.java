/*
 * Feeds the focus list of MomentsModel items, rendering each kind through one of six delegates
 * registered at construction in a default delegate manager. It also keeps rows in step with praise
 * and comment events: each handler scans mList in order, checks the item kind and compares the
 * event's id with the item's id, parsing string ids with FormatUtil.str2Long. On the first match
 * it copies the new like state and count, or the reply count, into the model and redraws only that
 * row through updateItemView. An event that matches no item changes nothing.
 */
package com.sytalio.forum.ui.tab_homepage.focus.adapter;

import android.content.Context;
import android.widget.ListView;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.homepage.MomentsModel;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.ui.tab_homepage.base.IRefreshContentAdapterListener;
import com.sytalio.forum.ui.tab_homepage.base.UpdateListViewItemUtils;
import com.sytalio.forum.ui.tab_homepage.focus.adapter.delegate.FocusChargeAskDelegate;
import com.sytalio.forum.ui.tab_homepage.focus.adapter.delegate.FocusFreeAskDelegate;
import com.sytalio.forum.ui.tab_homepage.focus.adapter.delegate.FocusPetMarkArticleDelegate;
import com.sytalio.forum.ui.tab_homepage.focus.adapter.delegate.FocusPetMarkVideoDelegate;
import com.sytalio.forum.ui.tab_homepage.focus.adapter.delegate.FocusPostDelegate;
import com.sytalio.forum.ui.tab_homepage.focus.adapter.delegate.FocusVideoDelegate;

public class HomeFocusAdapter extends MultipleTypeListAdapter<MomentsModel> implements
        IRefreshContentAdapterListener {

    @Override
    public void updateItemView(int position, ListView listView) {
        // position is the index into mList, counted as in the event handlers below.
        UpdateListViewItemUtils.update(position, listView, this);
    }

    public HomeFocusAdapter(Context context) {
        super(context);

        // Each delegate receives the context stored by the superclass constructor.
        addDelegate(new FocusFreeAskDelegate(mContext));
        addDelegate(new FocusChargeAskDelegate(mContext));
        addDelegate(new FocusPostDelegate(mContext));
        addDelegate(new FocusVideoDelegate(mContext));
        addDelegate(new FocusPetMarkVideoDelegate(mContext));
        addDelegate(new FocusPetMarkArticleDelegate(mContext));
    }

    @Override
    protected IAdapterDelegateManager<MomentsModel> createDelegateManager() {
        return new DefaultAdapterDelegateManager<>();
    }

    /**
     * 视频点赞
     */
    @Override
    public void onEvent(PraiseEvent.Video event, ListView listView) {
        // Starts at -1 and is incremented before the test, so it equals the current index; a match
        // on the third item gives 2.
        int position = -1;
        long vid = event.id;
        for (MomentsModel model : mList) {
            position++;
            // The kind check runs first, so model.video is read only for video items; video ids
            // are compared as plain longs.
            if (model.isVideo() && vid == model.video.vid) {
                model.video.islike = event.like;
                model.video.likecount = event.likeCount;
                updateItemView(position, listView);
                // Only the first matching item is updated; a repeat of the same video further down
                // keeps its old counts.
                break;
            }
        }
    }

    /**
     * 品种栏目点赞
     */
    @Override
    public void onEvent(PraiseEvent.PetMarkArticle event, ListView listView) {
        int position = -1;
        long pid = event.id;
        for (MomentsModel model : mList) {
            position++;
            // Article ids are strings, so each one is parsed to a long before it is compared with
            // the event id.
            if (model.isPetMarkArticle() && pid == FormatUtil.str2Long(model.petcms.pid)) {
                model.petcms.islike = event.like;
                model.petcms.likecount = event.likeCount;
                updateItemView(position, listView);
                break;
            }
        }
    }

    /**
     * 品种视频点赞
     */
    @Override
    public void onEvent(PraiseEvent.PetMarkVideo event, ListView listView) {
        int position = -1;
        long pid = event.id;
        for (MomentsModel model : mList) {
            position++;
            if (model.isPetMarkVideo() && pid == FormatUtil.str2Long(model.petvideo.pid)) {
                model.petvideo.islike = event.like;
                model.petvideo.likecount = event.likeCount;
                updateItemView(position, listView);
                break;
            }
        }
    }

    /**
     * 日记点赞
     */
    @Override
    public void onEvent(PraiseEvent.Diary event, ListView listView) {
    }

    /**
     * 贴子点赞
     */
    @Override
    public void onEvent(PraiseEvent.Post event, ListView listView) {
        int position = -1;
        long pid = event.id;
        for (MomentsModel model : mList) {
            position++;
            // Posts are matched on their tid against the praise event's id.
            if (model.isPost() && pid == FormatUtil.str2Long(model.post.tid)) {
                model.post.islike = event.like;
                model.post.likecount = event.likeCount;
                updateItemView(position, listView);
                break;
            }
        }
    }

    /**
     * 品种栏目评论
     */
    @Override
    public void onEvent(CommentsEvent.PetMarkArticle event, ListView listView) {
        int position = -1;
        // Comment events carry the target id in tid; articles are matched on pid, the same key the
        // praise handler uses.
        long tid = event.tid;
        for (MomentsModel model : mList) {
            position++;
            if (model.isPetMarkArticle() && tid == FormatUtil.str2Long(model.petcms.pid)) {
                // replies is overwritten with the event's count, not incremented, so repeating an
                // event leaves the same value.
                model.petcms.replies = event.count;
                updateItemView(position, listView);
                break;
            }
        }
    }

    /**
     * 品种视频评论
     */
    @Override
    public void onEvent(CommentsEvent.PetMarkVideo event, ListView listView) {
        int position = -1;
        long tid = event.tid;
        for (MomentsModel model : mList) {
            position++;
            if (model.isPetMarkVideo() && tid == FormatUtil.str2Long(model.petvideo.pid)) {
                // Same overwrite of replies as for articles, keyed on the video's pid.
                model.petvideo.replies = event.count;
                updateItemView(position, listView);
                break;
            }
        }
    }

    /**
     * 日记评论
     */
    @Override
    public void onEvent(CommentsEvent.Diary event, ListView listView) {

    }

    /**
     * 贴子评论
     */
    @Override
    public void onEvent(CommentsEvent.Post event, ListView listView) {
        int position = -1;
        long tid = event.tid;
        for (MomentsModel model : mList) {
            position++;
            if (model.isPost() && tid == FormatUtil.str2Long(model.post.tid)) {
                model.post.replies = event.count;
                updateItemView(position, listView);
                break;
            }
        }
    }

    /**
     * 影音评论
     */
    @Override
    public void onEvent(CommentsEvent.Video event, ListView listView) {
        int position = -1;
        // Video comment events use vid, compared directly without parsing.
        long vid = event.vid;
        for (MomentsModel model : mList) {
            position++;
            if (model.isVideo() && vid == model.video.vid) {
                model.video.replies = event.count;
                updateItemView(position, listView);
                break;
            }
        }
    }
}
