/*
 * Shows a user's collected threads as a RecyclerView list, with a single placeholder row when the
 * list is empty. The adapter works directly on the ArrayList it is given, so setData and
 * deleteItem change what getItemCount, getItemViewType and onBindViewHolder see. Each content row
 * is filled by ViewHolder.setItemData, which picks a text-and-cover layout or an image-only layout
 * and wires the clicks that open a post, a video or the author's profile. EmptyVewHolder shows one
 * of two empty messages, chosen by isMyself.
 */
package com.sytalio.forum.ui.tab_profile.collection.adapter;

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
import com.sytalio.forum.entity.user_profile.CollectionModel;
import com.sytalio.forum.ui.dkplayer.activity.list.tiktok.TikTokActivity;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.TextAndPictureUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PostPraiseButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class UserCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied, so it must not be null: getItemCount and getItemViewType call
     * size() on it directly.
     */
    private ArrayList<CollectionModel> list;
    /**
     * Picks which empty-state message setEmptyData shows.
     */
    private boolean isMyself;
    private static final int VIEW_TYPE_NO_DATA = 0;
    private static final int VIEW_TYPE_CONTENT = 1;
    /**
     * The list is stored as given, so later changes the caller makes to it appear at the next
     * notify or rebind.
     */
    public UserCollectionAdapter(Context mContext, ArrayList<CollectionModel> list, boolean isMyself) {
        this.mContext = mContext;
        this.list = list;
        this.isMyself = isMyself;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_CONTENT inflates the placeholder layout.
        if (viewType==VIEW_TYPE_CONTENT){
            View view = LayoutInflater.from(mContext).inflate(R.layout.user_profile_collection_item, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_profile_no_collect_data, parent, false);
        return new EmptyVewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
     // The holder's view type was fixed in onCreateViewHolder, so the cast matches the holder that
     // was actually inflated.
     if (holder.getItemViewType()==VIEW_TYPE_CONTENT){
            ((ViewHolder)holder).setItemData(list.get(position));
        }else {
            ((EmptyVewHolder)holder).setEmptyData();
        }
    }
    /**
     * Replaces the backing list reference and redraws every row; passing the same list after
     * changing it also works, because only the notify call matters then.
     */
    public void setData(ArrayList<CollectionModel> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder is drawn; for example, 0 items
        // gives a count of 1, and 3 items gives 3.
        return list.size() > 0 ? list.size() : 1;
    }
    @Override
    public int getItemViewType(int position) {
        // When the list is empty, the only position is 0 and it gets the placeholder type;
        // otherwise every position is content.
        if (list.size()==0){
            return  VIEW_TYPE_NO_DATA;
        }else {
            return VIEW_TYPE_CONTENT;
        }
    }
    /**
     * Removes only the first model whose tid matches and redraws the list; if no tid matches,
     * nothing changes and there is no notify.
     */
    public void deleteItem(int tid){
        for (CollectionModel model : list) {
            if (model.tid==tid){
                // The loop breaks right after the removal, so the for-each iterator is never
                // advanced over the changed list.
                list.remove(model);
                notifyDataSetChanged();
                break;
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

        public ViewHolder(View view) {
            super(view);
            lBody = (LinearLayout) view.findViewById(R.id.ll_body);
            lImgSingle = (LinearLayout) view.findViewById(R.id.ll_img_single);
            lCommentBox = (LinearLayout) view.findViewById(R.id.ll_comment_box);
            mCoverBox = (CardView) view.findViewById(R.id.cv_cover_box);
            mCover = (ImageView) view.findViewById(R.id.iv_thread_cover);
            mCoverSingle = (SimpleDraweeView) view.findViewById(R.id.iv_thread_cover_single);
            mAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            mPlayBtn = (ImageView) view.findViewById(R.id.iv_play_btn);
            mPlayBtnSingle = (ImageView) view.findViewById(R.id.iv_play_btn_single);
            tvTitle = (TextView) view.findViewById(R.id.tv_thread_title);
            tvContent = (TextView) view.findViewById(R.id.tv_thread_content);
            tvCommentNum = (TextView) view.findViewById(R.id.tv_comment_num);
            tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_praiseView = (PostPraiseButton) view.findViewById(R.id.tv_praise);
        }
        /**
         * Runs on every bind, including recycled holders, so visibility and all click listeners
         * are set again each time to match the current item.
         */
        public void setItemData(CollectionModel item){
            String thread_image_cover = item.thread_image_cover;
            String thread_creator_avatar = item.thread_creator_avatar;
            // A non-empty thread_content uses the title-and-cover body; an empty string switches
            // to the image-only layout.
            if (!"".equals(item.thread_content)) {
                lBody.setVisibility(View.VISIBLE);
                lImgSingle.setVisibility(View.GONE);
                // Type 8 content goes through TextAndPictureUtil with the icon_ask drawable; all
                // other types show the raw text.
                if (item.type != 8) {
                    tvTitle.setText(item.thread_content);
                } else {
                    SpannableString text = TextAndPictureUtil.getText(mContext,item.thread_content, R.drawable.icon_ask);
                    tvTitle.setText(text);
                }
                // The cover card is hidden when there is no cover URL; the play badge is shown
                // only when is_video is exactly 1.
                if (!StringUtils.isEmpty(thread_image_cover)) {
                    mCoverBox.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.init(mContext).withUrl(thread_image_cover).load(mCover);
                    if (item.is_video==1){
                        mPlayBtn.setVisibility(View.VISIBLE);
                    }else {
                        mPlayBtn.setVisibility(View.GONE);
                    }
                } else {
                    mCoverBox.setVisibility(View.GONE);
                }
            } else {
                lBody.setVisibility(View.GONE);
                lImgSingle.setVisibility(View.VISIBLE);
                // In the image-only layout the image view is not cleared when the cover is empty,
                // but the play badge is still set from is_video.
                if (!StringUtils.isEmpty(thread_image_cover)) {
                    ImageLoaderUtil.init(mContext).withUrl(thread_image_cover).load(mCoverSingle);
                }
                if (item.is_video==1){
                    mPlayBtnSingle.setVisibility(View.VISIBLE);
                }else {
                    mPlayBtnSingle.setVisibility(View.GONE);
                }
            }
            // The avatar is loaded only when a URL is present.
            if (!StringUtils.isEmpty(thread_creator_avatar)) {
                ImageLoaderUtil.loadUserAvatar(mContext).withUrl(thread_creator_avatar).load(mAvatar);
            }
            tvNickname.setText(item.thread_creator_nickname);
            // A zero comment count shows a fixed label instead of the number.
            if (item.thread_comment_num==0) {
                tvCommentNum.setText("评论");
            }else {
                tvCommentNum.setText(""+item.thread_comment_num);
            }
            // The praise button takes the ids as strings, plus the current like state and count
            // from the model.
            tv_praiseView.init("" + item.tid, "" +item.thread_pid, item.isLike(), item.thread_like_num);
            tv_praiseView.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View v, int clickType, boolean isLike) {
                    // Writes the new like state back to the model, so a later rebind of this row
                    // shows the state the user set.
                    item.setLike(isLike);
                }
            });
            mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The author and the current user are compared as strings, so tapping your own
                    // avatar does nothing.
                    if (!("" + item.thread_author_uid).equals("" + UserUtil.getUid())) {
                        UserProfileActivity.launch(mContext, item.thread_author_uid + "");
                    }
                }
            });
            lBody.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // is_video 0 opens the post detail screen with tid as a string; any other
                    // value opens the video screen with the int tid. The same routing is used for
                    // the image-only and comment areas.
                    if (item.is_video == 0) {
                        PostDetailNewActivity.launch(mContext, item.tid + "");
                    } else {
                        TikTokActivity.launch(mContext, item.tid);
                    }
                }
            });
            lImgSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (item.is_video == 0) {
                        PostDetailNewActivity.launch(mContext, item.tid + "");
                    } else {
                        TikTokActivity.launch(mContext, item.tid);
                    }
                }
            });
            lCommentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (item.is_video == 0) {
                        PostDetailNewActivity.launch(mContext, item.tid + "");
                    } else {
                        TikTokActivity.launch(mContext, item.tid);
                    }
                }
            });
        }
    }
    class EmptyVewHolder extends RecyclerView.ViewHolder {
        TextView tvEmptyTxt;
        public EmptyVewHolder(View view) {
            super(view);
            tvEmptyTxt = (TextView) view.findViewById(R.id.tv_empty_text);
        }
        public void setEmptyData() {
            // isMyself is the adapter's field, so both messages depend on the value given to the
            // constructor.
            if (isMyself) {
                tvEmptyTxt.setText("你的收藏是空的，啥也没有");
            } else {
                tvEmptyTxt.setText("Ta的收藏是空的，啥也没有呢");
            }
        }
    }
}
