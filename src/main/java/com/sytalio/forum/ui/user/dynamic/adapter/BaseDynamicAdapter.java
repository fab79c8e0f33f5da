/*
 * Keeps the entries of a user-activity list in step with like events, comment events and
 * deletions. Each onEvent handler walks mList with a position counter and matches entries by
 * content kind and id. It writes the new like state or reply count into the matching entry's model
 * and refreshes that row through updateItemView. The delete methods instead remove the first entry
 * whose content id matches and call notifyDataSetChanged for a full redraw.
 */
package com.sytalio.forum.ui.user.dynamic.adapter;

import android.content.Context;
import android.widget.ListView;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.ui.tab_homepage.base.IRefreshContentAdapterListener;
import com.sytalio.forum.ui.tab_homepage.base.UpdateListViewItemUtils;

/**
 * 用户动态中使用的adapter
 */
public abstract class BaseDynamicAdapter extends MultipleTypeListAdapter<DynamicItemModel> implements IRefreshContentAdapterListener {

    public BaseDynamicAdapter(Context mContext) {
        super(mContext);
    }


    //***************  点赞回复监听 start ***********************


    /**
     * 帖子点赞
     */
    @Override
    public void onEvent(PraiseEvent.Post praiseEvent, final ListView lv) {
        // The event id is a long while post ids are strings, so each comparison converts the
        // entry's id with FormatUtil.str2Long; the video handlers compare their long ids directly.
        long id = praiseEvent.id;
        // Starting at -1 and incrementing at the top of the loop keeps position equal to the
        // entry's index in mList (the first entry is row 0), and it stays correct across the
        // continue statements.
        int position = -1;
        for (DynamicItemModel item : mList) {
            position++;
            // Every matching entry is updated, not just the first, so a post that appears both as
            // an original entry and as a like entry has both rows changed and refreshed.
            if (item.isPost() && id == FormatUtil.str2Long(item.post.tid)) {
                item.post.islike = praiseEvent.like;
                item.post.likecount = praiseEvent.likeCount;
                updateItemView(position, lv);
                // An entry already handled as an original post is not also tested as a like entry.
                continue;
            }
            // The like entry is matched by the id held in item.post, while the new values are
            // written into item.post_like.
            if (item.isPostLike() && id == FormatUtil.str2Long(item.post.tid)) {
                item.post_like.islike = praiseEvent.like;
                item.post_like.likecount = praiseEvent.likeCount;
                updateItemView(position, lv);
            }
        }
    }

    /**
     * 日记点赞
     */
    @Override
    public void onEvent(PraiseEvent.Diary praiseEvent, final ListView lv) {
        long id = praiseEvent.id;
        int position = -1;
        for (DynamicItemModel item : mList) {
            position++;
            // Same pattern as posts: both diary entries and diary-like entries are updated, and
            // each match refreshes its own row.
            if (item.isDiary() && id == FormatUtil.str2Long(item.diary.did)) {
                item.diary.islike = praiseEvent.like;
                item.diary.likecount = praiseEvent.likeCount;
                updateItemView(position, lv);
                continue;
            }
            if (item.isDiaryLike() && id == FormatUtil.str2Long(item.diary.did)) {
                item.diary_like.islike = praiseEvent.like;
                item.diary_like.likecount = praiseEvent.likeCount;
                updateItemView(position, lv);
            }
        }
    }

    /**
     * 视频点赞
     */
    @Override
    public void onEvent(PraiseEvent.Video praiseEvent, final ListView lv) {
        long id = praiseEvent.id;
        int position = -1;
        for (DynamicItemModel item : mList) {
            position++;
            // Video ids are already longs on both sides, so no string conversion happens here.
            if (item.isVideo() && id == item.video.vid) {
                item.video.islike = praiseEvent.like;
                item.video.likecount = praiseEvent.likeCount;
                updateItemView(position, lv);
                continue;
            }
            if (item.isVideoLike() && id == item.video.vid) {
                item.video_like.islike = praiseEvent.like;
                item.video_like.likecount = praiseEvent.likeCount;
                updateItemView(position, lv);
            }
        }
    }

    /**
     * 宠物文章点赞
     */
    @Override
    public void onEvent(PraiseEvent.PetMarkArticle praiseEvent, final ListView lv) {
        long id = praiseEvent.id;
        int position = -1;
        for (DynamicItemModel item : mList) {
            position++;
            if (item.isPetMarkArticle() && id == FormatUtil.str2Long(item.petcms.pid)) {
                item.petcms.islike = praiseEvent.like;
                item.petcms.likecount = praiseEvent.likeCount;
                updateItemView(position, lv);
                continue;
            }
            if (item.isPetMarkArticleLike() && id == FormatUtil.str2Long(item.petcms.pid)) {
                item.petcms_like.islike = praiseEvent.like;
                item.petcms_like.likecount = praiseEvent.likeCount;
                updateItemView(position, lv);
            }
        }
    }

    /**
     * 宠物视频点赞
     */
    @Override
    public void onEvent(PraiseEvent.PetMarkVideo praiseEvent, final ListView lv) {
        long id = praiseEvent.id;
        int position = -1;
        for (DynamicItemModel item : mList) {
            position++;
            if (item.isPetMarkVideo() && id == FormatUtil.str2Long(item.petvideo.pid)) {
                item.petvideo.islike = praiseEvent.like;
                item.petvideo.likecount = praiseEvent.likeCount;
                updateItemView(position, lv);
                continue;
            }

            if (item.isPetMarkVideoLike() && id == FormatUtil.str2Long(item.petcms_like.pid)) {
                item.petcms_like.islike = praiseEvent.like;
                item.petcms_like.likecount = praiseEvent.likeCount;
                updateItemView(position, lv);
            }
        }
    }

    /**
     * 帖子回复刷新回复数字
     */
    @Override
    public void onEvent(CommentsEvent.Post commentsEvent, final ListView lv) {
        long tid = commentsEvent.tid;
        int position = -1;
        for (DynamicItemModel item : mList) {
            position++;
            // The count is written and the row refreshed for every match, even when the count has
            // not changed.
            if (item.isPost() && tid == FormatUtil.str2Long(item.post.tid)) {
                item.post.replies = commentsEvent.count;
                updateItemView(position, lv);
                continue;
            }
            if (item.isPostLike() && tid == FormatUtil.str2Long(item.post.tid)) {
                item.post_like.replies = commentsEvent.count;
                updateItemView(position, lv);
            }
        }
    }

    /**
     * 日记刷新回复数字，只更新第一个变化的条目
     */
    @Override
    public void onEvent(CommentsEvent.Diary commentsEvent, final ListView lv) {
        long did = commentsEvent.did;
        int position = -1;
        for (DynamicItemModel item : mList) {
            position++;
            if (item.isDiary() && did == FormatUtil.str2Long(item.diary.did)) {
                // An entry whose count already equals the event count is passed over. For example,
                // with matching entries holding 5 and 3 and an event count of 5, the first is
                // skipped, the second is set to 5 and refreshed, and the break then ends the walk.
                if (item.diary.replies == commentsEvent.count) continue;
                item.diary.replies = commentsEvent.count;
                updateItemView(position, lv);
                break;
            } else if (item.isDiaryLike() && did == FormatUtil.str2Long(item.diary.did)) {
                if (item.diary_like.replies == commentsEvent.count) continue;
                item.diary_like.replies = commentsEvent.count;
                updateItemView(position, lv);
                break;
            }
        }
    }

    /**
     * 视频刷新回复
     */
    @Override
    public void onEvent(CommentsEvent.Video commentsEvent, final ListView lv) {
        long vid = commentsEvent.vid;
        int position = -1;
        for (DynamicItemModel item : mList) {
            position++;
            if (item.isVideo() && vid == item.video.vid) {
                // An unchanged count only skips this entry; unlike the diary handler there is no
                // break, so every other matching video row is still updated.
                if (item.video.replies == commentsEvent.count) continue;
                item.video.replies = commentsEvent.count;
                updateItemView(position, lv);
                continue;
            }
            if (item.isVideoLike() && vid == item.video.vid) {
                if (item.video_like.replies == commentsEvent.count) continue;
                item.video_like.replies = commentsEvent.count;
                updateItemView(position, lv);
            }
        }
    }

    /**
     * 宠物视频刷新回复
     */
    @Override
    public void onEvent(CommentsEvent.PetMarkVideo commentsEvent, final ListView lv) {
        // The event's tid is compared with the pet video's pid after string-to-long conversion.
        long tid = commentsEvent.tid;
        int position = -1;
        for (DynamicItemModel item : mList) {
            position++;
            if (item.isPetMarkVideo() && tid == FormatUtil.str2Long(item.petvideo.pid)) {
                item.petvideo.replies = commentsEvent.count;
                updateItemView(position, lv);
                continue;
            }
            if (item.isPetMarkVideoLike() && tid == FormatUtil.str2Long(item.petvideo.pid)) {
                item.petcms_like.replies = commentsEvent.count;
                updateItemView(position, lv);
            }
        }
    }

    /**
     * 宠物文章刷新回复
     */
    @Override
    public void onEvent(CommentsEvent.PetMarkArticle commentsEvent, final ListView lv) {
        long tid = commentsEvent.tid;
        int position = -1;
        for (DynamicItemModel item : mList) {
            position++;
            if (item.isPetMarkArticle() && tid == FormatUtil.str2Long(item.petcms.pid)) {
                item.petcms.replies = commentsEvent.count;
                updateItemView(position, lv);
                continue;
            }
            if (item.isPetMarkArticleLike() && tid == FormatUtil.str2Long(item.petcms.pid)) {
                item.petcms_like.replies = commentsEvent.count;
                updateItemView(position, lv);
                // The walk ends after the first like entry is refreshed, so matching entries after
                // it keep their old count, while original article entries before it have all been
                // updated.
                break;
            }
        }

    }

    @Override
    public void updateItemView(int position, ListView lv) {
        // Every onEvent handler funnels through here, handing the row position, the list view and
        // this adapter to UpdateListViewItemUtils.update rather than calling notifyDataSetChanged.
        UpdateListViewItemUtils.update(position, lv, this);
    }

    //***************  点赞回复监听 end ***********************

    /***** 删除数据 *******/
    public void deletePost(String tid) {
        // Any entry whose post field is non-null can match, whatever its kind, and only the first
        // match is removed.
        for (DynamicItemModel item : mList) {
            if (item.post != null && item.post.tid.equals(tid)) {
                // Returning right after the removal means the loop never moves on to another
                // element once mList has changed under it.
                mList.remove(item);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void deleteDiary(String did) {
        for (DynamicItemModel item : mList) {
            if (item.diary != null && item.diary.did.equals(did)) {
                mList.remove(item);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void deleteVideo(String vid) {
        for (DynamicItemModel item : mList) {
            // The string id is converted with FormatUtil.str2Long because video ids are stored as
            // longs, unlike the string ids compared with equals in the other delete methods.
            if (item.video != null && item.video.vid == FormatUtil.str2Long(vid)) {
                mList.remove(item);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void deletePetMarkVideo(String pid) {
        for (DynamicItemModel item : mList) {
            if (item.petvideo != null && item.petvideo.pid.equals(pid)) {
                mList.remove(item);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void deletePetMArkArticle(String pid) {
        for (DynamicItemModel item : mList) {
            if (item.petcms != null && (item.petcms.pid.equals(pid))) {
                mList.remove(item);
                notifyDataSetChanged();
                return;
            }
        }
    }

}
