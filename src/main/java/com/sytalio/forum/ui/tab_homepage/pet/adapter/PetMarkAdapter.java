/*
 * Backs a list of pet-mark entries, each shown as a video or an article row, and keeps those rows
 * in step with praise and comment events. The constructor registers one delegate per row kind with
 * the base multi-type adapter, which picks a delegate for each item through isForViewType. Each
 * event handler scans mList for the first item of the matching kind whose pid, parsed to a long,
 * equals the event id. It writes the new counts into that model and passes the model's position to
 * updateItemView so the row can be redrawn in place.
 */
package com.sytalio.forum.ui.tab_homepage.pet.adapter;

import android.content.Context;
import android.widget.ListView;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.homepage.PetMarkListModel;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.ui.tab_homepage.base.IRefreshContentAdapterListener;
import com.sytalio.forum.ui.tab_homepage.base.UpdateListViewItemUtils;

public class PetMarkAdapter extends MultipleTypeListAdapter<PetMarkListModel> implements IRefreshContentAdapterListener {

    public PetMarkAdapter(Context context) {
        this(context, false);
    }

    /**
     * isStick is handed unchanged to both delegates, which forward it to each item view; the
     * pinned list in PetMarkStickHeaderView builds this adapter with true. mContext is the
     * base-class field, read only after super(context) has run.
     */
    public PetMarkAdapter(Context context, boolean isStick) {
        super(context);
        addDelegate(new PetMarkVideoDelegate(mContext, isStick));
        addDelegate(new PetMarkArticleDelegate(mContext, isStick));
    }

    @Override
    protected IAdapterDelegateManager<PetMarkListModel> createDelegateManager() {
        return new DefaultAdapterDelegateManager<>();
    }


    @Override
    public void updateItemView(int position, ListView listView) {
        UpdateListViewItemUtils.update(position, listView, this);
    }

    @Override
    public void onEvent(PraiseEvent.Diary event, ListView listView) {

    }

    @Override
    public void onEvent(PraiseEvent.Video event, ListView listView) {

    }

    @Override
    public void onEvent(PraiseEvent.PetMarkVideo event, ListView listView) {
        // position starts at -1 and is incremented before the kind check, so it always equals the
        // item's index in mList. Example: for [article, video with pid "42"] and an event id of
        // 42, the match is found at position 1.
        int position = -1;
        long eventId = event.id;
        for (PetMarkListModel model : mList) {
            position++;
            if (model.isPetMarkVideo()) {
                long modelId = FormatUtil.str2Long(model.petvideo.pid);
                if (eventId == modelId) {
                    model.petvideo.islike = event.like;
                    model.petvideo.likecount = event.likeCount;
                    updateItemView(position, listView);
                    // Only the first match is updated; a later item with the same pid keeps its
                    // old like state.
                    break;
                }
            }
        }
    }

    @Override
    public void onEvent(PraiseEvent.PetMarkArticle event, ListView listView) {
        int position = -1;
        long eventId = event.id;
        for (PetMarkListModel model : mList) {
            position++;
            if (model.isPetMarkArticle()) {
                long modelId = FormatUtil.str2Long(model.petcms.pid);
                if (eventId == modelId) {
                    model.petcms.islike = event.like;
                    model.petcms.likecount = event.likeCount;
                    updateItemView(position, listView);
                    break;
                }
            }
        }
    }


    @Override
    public void onEvent(PraiseEvent.Post event, ListView listView) {

    }

    /**
     * 评论事件
     */
    @Override
    public void onEvent(CommentsEvent.Diary event, ListView listView) {

    }

    @Override
    public void onEvent(CommentsEvent.Video event, ListView listView) {

    }


    @Override
    public void onEvent(CommentsEvent.PetMarkVideo event, ListView listView) {
        int position = -1;
        // Comment events carry the target in tid rather than id, and only the reply count is
        // copied.
        long eventId = event.tid;
        for (PetMarkListModel lsitModel : mList) {
            position++;
            if (lsitModel.isPetMarkVideo()) {
                long modelId = FormatUtil.str2Long(lsitModel.petvideo.pid);
                if (eventId == modelId) {
                    lsitModel.petvideo.replies = event.count;
                    updateItemView(position, listView);
                    break;
                }
            }
        }
    }

    @Override
    public void onEvent(CommentsEvent.PetMarkArticle event, ListView listView) {
        int position = -1;
        long eventId = event.tid;
        for (PetMarkListModel lsitModel : mList) {
            position++;
            if (lsitModel.isPetMarkArticle()) {
                long modelId = FormatUtil.str2Long(lsitModel.petcms.pid);
                if (eventId == modelId) {
                    lsitModel.petcms.replies = event.count;
                    updateItemView(position, listView);
                    break;
                }
            }
        }
    }

    @Override
    public void onEvent(CommentsEvent.Post event, ListView listView) {

    }
}
