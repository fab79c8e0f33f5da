/*
 * Binds a user's replies into a RecyclerView, or a single placeholder row when the list is empty.
 * getItemCount and getItemViewType both key off list.size(), so an empty list yields one
 * VIEW_TYPE_NO_DATA row and otherwise each CommentModel gets a VIEW_TYPE_CONTENT row;
 * onCreateViewHolder and onBindViewHolder pick the holder class from that type. Each content row
 * fills avatar, cover, title, quoted comment and counts, and wires taps that open a profile, floor
 * detail, post detail or TikTokActivity depending on the item's type. Both inner holders read the
 * adapter's shared list and isMyself flag; setData and deleteItem replace or shrink the list and
 * redraw every row.
 */
package com.sytalio.forum.ui.tab_profile.comment.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user_profile.CommentModel;
import com.sytalio.forum.ui.dkplayer.activity.list.tiktok.TikTokActivity;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.sytalio.forum.ui.tab_club.PostFloorDetailActivity;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.TextAndPictureUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PostPraiseButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class UserCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<CommentModel> list;
    /**
     * Chooses which empty-state message EmptyVewHolder shows; it is fixed at construction.
     */
    private boolean isMyself;

    private static final int VIEW_TYPE_NO_DATA = 0;
    private static final int VIEW_TYPE_CONTENT = 1;

    /**
     * Keeps the given list as the backing list; it must be non-null because getItemCount and
     * getItemViewType call size() on it.
     */
    public UserCommentAdapter(Context mContext, ArrayList<CommentModel> list, boolean isMyself) {
        this.mContext = mContext;
        this.list = list;
        this.isMyself = isMyself;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_CONTENT inflates the empty layout, so each view type maps
        // to the holder class that the cast in onBindViewHolder expects.
        if (viewType == VIEW_TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.user_profile_comment_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.user_profile_no_comment_data, parent, false);
            return new EmptyVewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This check must agree with getItemViewType; for an empty list, position 0 takes the else
        // branch and list.get is never called.
        if (holder.getItemViewType()==VIEW_TYPE_CONTENT) {
            ((ViewHolder) holder).setItemData(list.get(position), position);
        }else{
            EmptyVewHolder emptyVewHolder = (EmptyVewHolder) holder;
            emptyVewHolder.setEmptyData();
        }
    }

    /**
     * Replaces the backing list and redraws all rows; passing an empty list switches the adapter
     * to the single placeholder row.
     */
    public void setData(ArrayList<CommentModel> list ) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports 1 for an empty list so the placeholder holder is created, e.g. size 0 gives 1
        // row while size 3 gives 3 rows.
        return list.size()>0?list.size():1;
    }

    @Override
    public int getItemViewType(int position) {
        if (list.size()==0){
            return VIEW_TYPE_NO_DATA;
        }
        return VIEW_TYPE_CONTENT;
    }

    /**
     * Removes the first item whose reply_id matches and redraws; if none matches, the list is
     * unchanged and no refresh happens.
     */
    public void deleteItem(int replyId) {
        for (CommentModel item :list){
            if (item.reply_id==replyId){
                // Returning right after the removal keeps the for-each loop from advancing its
                // iterator over a modified list, which would throw
                // ConcurrentModificationException.
                list.remove(item);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Holds the views of one reply row; setItemData rebinds them and replaces every click listener
     * each time the holder is reused for another item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView mAvatar, mCover;
        RelativeLayout mCoverBox;
        ImageView mPlayBtn;
        TextView tvNickname,tvDate,tvReplyContent;
        TextView tvCommentNickname,tvCommentContent,tvCommentNum;
        TextView tvTitle;
        LinearLayout lReplyBox,ll_commentnum_box;
        CardView cvPostBrief;
        LinearLayout lShareBtnBox;
        PostPraiseButton tv_praiseView;
        LinearLayout lvCommentContainer;

        public ViewHolder(View view) {
            super(view);
            mAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            mCover = (SimpleDraweeView) view.findViewById(R.id.iv_thread_cover);
            mCoverBox = (RelativeLayout) view.findViewById(R.id.ll_cover_box);
            mPlayBtn = (ImageView) view.findViewById(R.id.iv_play_btn);
            tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
            tvDate = (TextView) view.findViewById(R.id.tv_reply_date);
            tvReplyContent = (TextView) view.findViewById(R.id.tv_reply_content);
            lReplyBox = (LinearLayout) view.findViewById(R.id.ll_reply_box);
            cvPostBrief = (CardView) view.findViewById(R.id.cv_post_brief);
            lvCommentContainer = (LinearLayout) view.findViewById(R.id.ll_comment_container);
            tvCommentNickname = (TextView) view.findViewById(R.id.tv_comment_user);
            tvCommentContent = (TextView) view.findViewById(R.id.tv_comment_content);
            tvCommentNum = (TextView) view.findViewById(R.id.tv_comment_num);
            ll_commentnum_box = (LinearLayout) view.findViewById(R.id.ll_commentnum_box);
            tvTitle = (TextView) view.findViewById(R.id.tv_thread_title);
            lShareBtnBox = (LinearLayout) view.findViewById(R.id.ll_share_btn_box);
            tv_praiseView=(PostPraiseButton)view.findViewById(R.id.tv_praise);
        }

        /**
         * Captures item and position in the listeners, so each tap acts on the item most recently
         * bound to this holder.
         */
        public void setItemData(final CommentModel item,final int postiton) {
            String first_image = item.first_image;
            String reply_avatar =item.reply_avatar;
            //加载帖子头图和用户头像
            if (!StringUtils.isEmpty(first_image)) {
                mCoverBox.setVisibility(View.VISIBLE);
                ImageLoaderUtil.init(mContext)
                        .withUrl(first_image)
                        .load(mCover);
            }else{
                mCoverBox.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(reply_avatar)) {
                ImageLoaderUtil.loadUserAvatar(mContext)
                        .withUrl(item.reply_avatar)
                        .load(mAvatar);
            }

            // Types 1 and 8 hide the play icon and type 6 shows it; any other type leaves the
            // icon's visibility as it was.
            if (item.type==1||item.type==8){
                mPlayBtn.setVisibility(View.GONE);
            }else if(item.type==6){
                mPlayBtn.setVisibility(View.VISIBLE);
            }
            tvNickname.setText(item.reply_nickname);
            tvDate.setText(item.datetime);

            // A non-empty title is shown as is, except for type 8, where TextAndPictureUtil builds
            // a span from the title and the icon_ask drawable; an empty title gets a fixed
            // placeholder string.
            if (!"".equals(item.first_title)){
                if (item.type!=8) {
                    tvTitle.setText(item.first_title);
                }else{
                    SpannableString text = TextAndPictureUtil.getText(mContext, item.first_title, R.drawable.icon_ask);
                    tvTitle.setText(text);
                }
            }else{
                tvTitle.setText("暂无描述");
            }
            tvReplyContent.setText(item.reply_content);

            // The quoted-comment block appears only when comment_content differs from the empty
            // string; its text is prefixed with a full-width colon so it reads after the nickname.
            if (!"".equals(item.comment_content)){
                tvCommentNickname.setText(item.comment_nickname);
                tvCommentContent.setText("："+item.comment_content);
                lvCommentContainer.setVisibility(View.VISIBLE);
            }else{
                lvCommentContainer.setVisibility(View.GONE);
            }

            // A count of 0 shows a text label instead of a digit; any other count is turned into
            // text, e.g. 12 becomes "12".
            if (item.first_comment_num == 0) {
                tvCommentNum.setText("评论");
            } else {
                tvCommentNum.setText(item.first_comment_num + "");
            }

            // The praise button gets the thread id and reply id as strings plus the current like
            // state and count; the completion listener writes the new state back into the model,
            // so the next bind of this item shows it.
            tv_praiseView.init("" + item.first_tid,  "" + item.reply_id, item.isLike(), item.first_like_num);
            tv_praiseView.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View view, int position, boolean isLike) {
                    item.setLike(isLike);
                }
            });
            mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Compares uids as strings so that tapping one's own avatar does nothing; any
                    // other uid opens that user's profile.
                    if (!(item.reply_uid+"").equals(UserUtil.getUid()+"")) {
                        UserProfileActivity.launch(mContext,item.reply_uid+"");
                    }
                }
            });
            tvNickname.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Uses the same own-uid check as the avatar, so nickname and avatar taps
                    // behave alike.
                    if (!(item.reply_uid+"").equals(UserUtil.getUid()+"")) {
                        UserProfileActivity.launch(mContext,item.reply_uid+"");
                    }
                }
            });
            lShareBtnBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Passes the bound position and first_tid to the listener set through
                    // setOnItemClickListerer, which must be set before any share box is tapped.
                    mOnItemClickListerer.onItemClick(postiton,item.first_tid);
                }
            });

            lReplyBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The reply box and the comment-count box route the same way: types 1 and 8
                    // open the floor detail with reply_id and first_tid, type 6 opens
                    // TikTokActivity with first_tid, and other types do nothing.
                    if (item.type==1||item.type==8) {
                        PostFloorDetailActivity.launchOrigin(mContext, ""+item.reply_id,""+item.first_tid);
                    }else if(item.type==6){
                        TikTokActivity.launch(mContext,item.first_tid);
                    }
                }
            });
            ll_commentnum_box.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (item.type==1||item.type==8) {
                        PostFloorDetailActivity.launchOrigin(mContext, ""+item.reply_id,""+item.first_tid);
                    }else if(item.type==6){
                        TikTokActivity.launch(mContext,item.first_tid);
                    }
                }
            });
            cvPostBrief.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Unlike the reply box, the post card opens the whole post by first_tid rather
                    // than the single floor.
                    if (item.type==1||item.type==8) {
                        PostDetailNewActivity.launch(mContext, ""+item.first_tid);
                    }else if(item.type==6){
                        TikTokActivity.launch(mContext,item.first_tid);
                    }
                }
            });
        }
    }

    /**
     * Placeholder row for an empty list; it has no per-item data and reads only isMyself from the
     * adapter.
     */
    class EmptyVewHolder extends RecyclerView.ViewHolder {
        TextView tvEmptyTxt;
        public EmptyVewHolder(View view) {
            super(view);
            tvEmptyTxt = (TextView) view.findViewById(R.id.tv_empty_text);
        }
        public void setEmptyData() {
            // Shows one fixed message on the user's own profile and a different one on another
            // user's profile.
            if (isMyself) {
                tvEmptyTxt.setText("别看了，这里啥都没有，快去和别人聊起来吧");
            } else {
                tvEmptyTxt.setText("别看了，这里啥都没有，Ta还没和别人聊过天");
            }
        }
    }

    /**
     * Public field assigned by setOnItemClickListerer and read only when a row's share box is
     * tapped.
     */
    public OnItemClickListener mOnItemClickListerer;
    public void setOnItemClickListerer(OnItemClickListener onItemClickListerer) {
        this.mOnItemClickListerer = onItemClickListerer;
    }
    /**
     * Callback that receives the row position and the tapped item's first_tid.
     */
    public interface OnItemClickListener{
        void onItemClick(int position,int tid);
    }
}
