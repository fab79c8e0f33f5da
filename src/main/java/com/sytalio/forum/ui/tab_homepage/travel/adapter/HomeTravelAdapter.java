/*
 * A multi-type adapter for travel items, with four delegates that each draw one kind of item.
 * Praise and comment events are handled by scanning mList for the first item of the matching kind
 * and id. That item's like or reply fields are patched in place, and only its row is redrawn
 * through UpdateListViewItemUtils. Diary events are ignored. Each scan stops at the first match,
 * so a later duplicate of the same id keeps its old counts.
 */
package com.sytalio.forum.ui.tab_homepage.travel.adapter;

import android.content.Context;
import android.widget.ListView;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.homepage.HomeTravelModel;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.ui.tab_homepage.base.IRefreshContentAdapterListener;
import com.sytalio.forum.ui.tab_homepage.base.UpdateListViewItemUtils;
import com.sytalio.forum.ui.tab_homepage.travel.adapter.delegate.HomeTravelPetMarkAritcleDelegate;
import com.sytalio.forum.ui.tab_homepage.travel.adapter.delegate.HomeTravelPetMarkVideoDelegate;
import com.sytalio.forum.ui.tab_homepage.travel.adapter.delegate.HomeTravelPostDelegate;
import com.sytalio.forum.ui.tab_homepage.travel.adapter.delegate.HomeTravelVideoDelegate;

public class HomeTravelAdapter extends MultipleTypeListAdapter<HomeTravelModel> implements IRefreshContentAdapterListener {

    @Override
    protected IAdapterDelegateManager<HomeTravelModel> createDelegateManager() {
        return new DefaultAdapterDelegateManager<>();
    }

    @Override
    public void updateItemView(int visiblePosition, ListView listView) {
        // visiblePosition is the item's index in mList, as counted by the event handlers below.
        UpdateListViewItemUtils.update(visiblePosition, listView, this);
    }

    @Override
    public void onEvent(PraiseEvent.Video event, ListView listView) {
        // Starting at -1 and incrementing before the checks keeps position equal to the current
        // item's index, so a match on the third item passes 2.
        int position = -1;
        for (HomeTravelModel travelModel : mList) {
            position++;
            if (travelModel.isVideo()) {
                // Video ids are compared as numbers directly, while post and marked-item ids are
                // strings parsed with FormatUtil.str2Long.
                if (event.id == travelModel.video.vid) {
                    travelModel.video.islike = event.like;
                    travelModel.video.likecount = event.likeCount;
                    // Only the matched row is redrawn, and the break stops the scan so later items
                    // are left alone.
                    updateItemView(position, listView);
                    break;
                }
            }
        }
    }

    @Override
    public void onEvent(PraiseEvent.Post event, ListView listView) {
        int position = -1;
        for (HomeTravelModel travelModel : mList) {
            position++;
            if (travelModel.isPost()) {
                if (event.id == FormatUtil.str2Long(travelModel.post.tid)) {
                    travelModel.post.islike = event.like;
                    travelModel.post.likecount = event.likeCount;
                    updateItemView(position, listView);
                    break;
                }
            }
        }
    }

    @Override
    public void onEvent(PraiseEvent.PetMarkVideo event, ListView listView) {
        int position = -1;
        for (HomeTravelModel travelModel : mList) {
            position++;
            if (travelModel.isPetMarkVideo()) {
                if (event.id == FormatUtil.str2Long(travelModel.petvideo.pid)) {
                    travelModel.petvideo.islike = event.like;
                    travelModel.petvideo.likecount = event.likeCount;
                    updateItemView(position, listView);
                    break;
                }
            }
        }
    }

    @Override
    public void onEvent(PraiseEvent.PetMarkArticle event, ListView listView) {
        int position = -1;
        for (HomeTravelModel homeTravelModel : mList) {
            position++;
            if (homeTravelModel.isPetMarkArticle()) {
                if (event.id == FormatUtil.str2Long(homeTravelModel.petcms.pid)) {
                    homeTravelModel.petcms.islike = event.like;
                    homeTravelModel.petcms.likecount = event.likeCount;
                    updateItemView(position, listView);
                    break;
                }
            }
        }
    }

    /**
     * Left empty: this adapter registers no delegate for diaries, so there is no row to update.
     */
    @Override
    public void onEvent(PraiseEvent.Diary event, ListView listView) {
    }

    @Override
    public void onEvent(CommentsEvent.Video event, ListView listView) {
        int position = -1;
        for (HomeTravelModel homeTravelModel : mList) {
            position++;
            if (homeTravelModel.isVideo()) {
                if (event.vid == homeTravelModel.video.vid) {
                    // Comment events change only the reply count; the like state is untouched.
                    homeTravelModel.video.replies = event.count;
                    updateItemView(position, listView);
                    break;
                }
            }
        }
    }

    @Override
    public void onEvent(CommentsEvent.Post event, ListView listView) {
        int position = -1;
        for (HomeTravelModel homeTravelModel : mList) {
            position++;
            if (homeTravelModel.isPost()) {
                if (event.tid == FormatUtil.str2Long(homeTravelModel.post.tid)) {
                    homeTravelModel.post.replies = event.count;
                    updateItemView(position, listView);
                    break;
                }
            }
        }
    }

    @Override
    public void onEvent(CommentsEvent.PetMarkVideo event, ListView listView) {
        int position = -1;
        for (HomeTravelModel homeTravelModel : mList) {
            position++;
            if (homeTravelModel.isPetMarkVideo()) {
                // The comment event's tid field is matched against the marked video's pid.
                if (event.tid == FormatUtil.str2Long(homeTravelModel.petvideo.pid)) {
                    homeTravelModel.petvideo.replies = event.count;
                    updateItemView(position, listView);
                    break;
                }
            }
        }
    }

    @Override
    public void onEvent(CommentsEvent.PetMarkArticle event, ListView listView) {
        int position = -1;
        for (HomeTravelModel homeTravelModel : mList) {
            position++;
            if (homeTravelModel.isPetMarkArticle()) {
                if (event.tid == FormatUtil.str2Long(homeTravelModel.petcms.pid)) {
                    homeTravelModel.petcms.replies = event.count;
                    updateItemView(position, listView);
                    break;
                }
            }
        }
    }

    @Override
    public void onEvent(CommentsEvent.Diary event, ListView listView) {
    }


    /**
     * Rows built through this constructor are not sticky.
     */
    public HomeTravelAdapter(Context context) {
        this(context, false);
    }

    public HomeTravelAdapter(Context context, boolean isStick) {
        super(context);

        // The same isStick flag goes to every delegate, and each delegate handles only the items
        // its isForViewType accepts.
        addDelegate(new HomeTravelPostDelegate(mContext, isStick));// 帖子
        addDelegate(new HomeTravelVideoDelegate(mContext, isStick));// 视频
        addDelegate(new HomeTravelPetMarkVideoDelegate(mContext, isStick));// 标记视频
        addDelegate(new HomeTravelPetMarkAritcleDelegate(mContext, isStick));// 标记文章
    }
}
