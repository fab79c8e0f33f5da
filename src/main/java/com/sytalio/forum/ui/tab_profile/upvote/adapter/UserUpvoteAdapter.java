/*
 * Shows the threads a user has upvoted, in a RecyclerView, with a single placeholder row when the
 * list is empty. getItemCount and getItemViewType look only at the list size. An empty list gives
 * one no-data row, bound by EmptyVewHolder with a message chosen by isMyself. A non-empty list
 * gives one content row per UpvoteModel, bound by ViewHolder.setItemData. Each content row sends
 * taps to a post detail screen, a video screen or the author's profile, and writes like-button
 * results back into its model. setData and deleteItem change the backing list and then refresh the
 * whole adapter.
 */
package com.sytalio.forum.ui.tab_profile.upvote.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user_profile.UpvoteModel;
import com.sytalio.forum.ui.dkplayer.activity.list.tiktok.TikTokActivity;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.TextAndPictureUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PostPraiseButton;

import java.util.ArrayList;

public class UserUpvoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private static final int VIEW_TYPE_NO_DATA = 0;
    private static final int VIEW_TYPE_CONTENT = 1;

    /**
     * Backing list, held by reference, so changes the caller makes show after the next refresh. It
     * must be non-null, because getItemCount and getItemViewType call size() on it.
     */
    private ArrayList<UpvoteModel> list;
    /**
     * Only picks the empty-state wording: the message addressed to the viewer when true, the one
     * about another user when false.
     */
    private boolean isMyself;

    public UserUpvoteAdapter(Context mContext, ArrayList<UpvoteModel> list, boolean isMyself) {
        this.mContext = mContext;
        this.list = list;
        this.isMyself = isMyself;
    }

    /**
     * viewType comes from getItemViewType, so only VIEW_TYPE_CONTENT inflates the item layout; any
     * other value inflates the empty-state layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_CONTENT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.user_profile_upvote_item, parent, false);
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.user_profile_no_upvote_data, parent, false);
            return new EmptyVewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branching on the holder's type rather than on position means list.get runs only when the
        // list is non-empty, so the placeholder at position 0 never indexes an empty list.
        if (holder.getItemViewType() == VIEW_TYPE_CONTENT) {
            ViewHolder viewHolder = (ViewHolder) holder;
            UpvoteModel spiritVModel = list.get(position);
            viewHolder.setItemData(spiritVModel);
        } else {
            EmptyVewHolder viewHolder = (EmptyVewHolder) holder;
            viewHolder.setEmptyData();
        }
    }

    /**
     * Swaps in the new list and redraws every row; passing an empty list switches the adapter to
     * the single placeholder row.
     */
    public void setData(ArrayList<UpvoteModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Keeps one row for the placeholder: size 0 gives a count of 1, while size 3 gives 3.
        return list.size() > 0 ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not on position. With 0 items the only row is
        // VIEW_TYPE_NO_DATA; with any items every row is VIEW_TYPE_CONTENT.
        if (list.size() == 0) {
            return VIEW_TYPE_NO_DATA;
        } else {
            return VIEW_TYPE_CONTENT;
        }
    }

    class EmptyVewHolder extends RecyclerView.ViewHolder {
        TextView tvEmptyTxt;

        public EmptyVewHolder(View itemView) {
            super(itemView);
            tvEmptyTxt = itemView.findViewById(R.id.tv_empty_text);
        }

        public void setEmptyData() {
            if (isMyself) {
                tvEmptyTxt.setText("谁有幸能收到你的第一个赞呢？");
            } else {
                tvEmptyTxt.setText("Ta还没有赞过任何内容呢");
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lBody;
        LinearLayout lImgSingle;
        LinearLayout lCommentBox;
        CardView mCoverBox;
        ImageView mCover;
        SimpleDraweeView mCoverSingle;
        SimpleDraweeView mAvatar;
        ImageView mPlayBtn;
        ImageView mPlayBtnSingle;
        TextView tvTitle;
        TextView tvContent;
        TextView tvCommentNum;
        TextView tvNickname;
        PostPraiseButton tv_praiseView;

        public ViewHolder(View itemView) {
            super(itemView);
            lBody = itemView.findViewById(R.id.ll_body);
            lImgSingle = itemView.findViewById(R.id.ll_img_single);
            lCommentBox = itemView.findViewById(R.id.ll_comment_box);
            mCoverBox = itemView.findViewById(R.id.cv_cover_box);
            mCover = itemView.findViewById(R.id.iv_thread_cover);
            mCoverSingle = itemView.findViewById(R.id.iv_thread_cover_single);
            mAvatar = itemView.findViewById(R.id.iv_avatar);
            mPlayBtn = itemView.findViewById(R.id.iv_play_btn);
            mPlayBtnSingle = itemView.findViewById(R.id.iv_play_btn_single);
            tvTitle = itemView.findViewById(R.id.tv_thread_title);
            tvContent = itemView.findViewById(R.id.tv_thread_content);
            tvCommentNum = itemView.findViewById(R.id.tv_comment_num);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tv_praiseView = itemView.findViewById(R.id.tv_praise);
        }

        /**
         * Picks one of two layouts by thread_content. Text shows lBody with the title and an
         * optional cover; an empty string shows lImgSingle with only the large cover. Because
         * "".equals(null) is false, a null thread_content takes the text branch. Listeners are set
         * again on every bind, so a recycled holder acts on its current item.
         */
        public void setItemData(UpvoteModel item) {
            String threadImgCover = item.thread_image_cover;
            String threadCreatorAvatar = item.thread_creator_avatar;

            if (!"".equals(item.thread_content)) {
                lBody.setVisibility(View.VISIBLE);
                lImgSingle.setVisibility(View.GONE);

                // Items of type 8 get R.drawable.icon_ask merged into the title through
                // TextAndPictureUtil; all other types show plain text.
                if (item.type != 8) {
                    tvTitle.setText(item.thread_content);
                } else {
                    SpannableString ss = TextAndPictureUtil.getText(mContext, item.thread_content, R.drawable.icon_ask);
                    tvTitle.setText(ss);
                }

                if (!StringUtils.isEmpty(threadImgCover)) {
                    mCoverBox.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.init(mContext)
                            .withUrl(threadImgCover)
                            .load(mCover);

                    // The play icon shows only when is_video is exactly 1.
                    if (item.is_video == 1) {
                        mPlayBtn.setVisibility(View.VISIBLE);
                    } else {
                        mPlayBtn.setVisibility(View.GONE);
                    }
                } else {
                    mCoverBox.setVisibility(View.GONE);
                }
            } else {
                lBody.setVisibility(View.GONE);
                lImgSingle.setVisibility(View.VISIBLE);

                if (!StringUtils.isEmpty(threadImgCover)) {
                    ImageLoaderUtil.init(mContext)
                            .withUrl(threadImgCover)
                            .load(mCoverSingle);
                }

                if (item.is_video == 1) {
                    mPlayBtnSingle.setVisibility(View.VISIBLE);
                } else {
                    mPlayBtnSingle.setVisibility(View.GONE);
                }
            }

            if (!StringUtils.isEmpty(threadCreatorAvatar)) {
                ImageLoaderUtil.loadUserAvatar(mContext)
                        .withUrl(threadCreatorAvatar)
                        .load(mAvatar);
            }

            tvNickname.setText(item.thread_creator_nickname);

            // A count of 0 shows the comment label instead of a number; a count of 5 shows "5".
            if (item.thread_comment_num == 0) {
                tvCommentNum.setText("评论");
            } else {
                tvCommentNum.setText("" + item.thread_comment_num);
            }

            // 点赞
            tv_praiseView.init("" + item.tid, "" + item.thread_pid, item.isLike(), item.thread_like_num);
            // Only the like flag is written back into the model, so a later rebind of this row
            // passes the new state to init. The num argument is not stored, so thread_like_num
            // keeps its bound value.
            tv_praiseView.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View v, int num, boolean isLike) {
                    item.setLike(isLike);
                }
            });

            mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击自己的头像不跳转
                    if (!("" + item.thread_author_uid).equals("" + UserUtil.getUid())) {
                        UserProfileActivity.launch(mContext, item.thread_author_uid + "");
                    }
                }
            });

            // An is_video of 0 opens PostDetailNewActivity with tid as a string; any other value
            // opens TikTokActivity with the int tid. lImgSingle and lCommentBox below follow the
            // same rule.
            lBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.is_video == 0) {
                        PostDetailNewActivity.launch(mContext, item.tid + "");
                    } else {
                        TikTokActivity.launch(mContext, item.tid);
                    }
                }
            });

            lImgSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.is_video == 0) {
                        PostDetailNewActivity.launch(mContext, item.tid + "");
                    } else {
                        TikTokActivity.launch(mContext, item.tid);
                    }
                }
            });

            lCommentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.is_video == 0) {
                        PostDetailNewActivity.launch(mContext, item.tid + "");
                    } else {
                        TikTokActivity.launch(mContext, item.tid);
                    }
                }
            });
        }
    }

    /**
     * Removes the first item whose tid matches and refreshes; an unknown tid changes nothing.
     * Returning right after remove ends the for-each loop before its iterator moves over the
     * changed list, which would throw ConcurrentModificationException. Deleting the last item
     * makes getItemCount fall back to the placeholder row.
     */
    public void deleteItem(int tid) {
        for (UpvoteModel item : list) {
            if (item.tid == tid) {
                list.remove(item);
                notifyDataSetChanged();
                return;
            }
        }
    }
}
