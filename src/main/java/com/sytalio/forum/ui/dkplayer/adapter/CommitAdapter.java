/*
 * Shows a list of video comments followed by one footer row that reports loading state.
 * getItemCount adds one to the list size, and getItemViewType marks the last position as the
 * footer. onBindViewHolder fills each comment row and wires its clicks: the row posts a
 * CommentsEvent.VideoComment on EventBus, the avatar opens the user profile, and the reply preview
 * opens the floor detail. changeState sets the footer text and setData swaps the list, and both
 * redraw every row. createCommentData builds reply text that starts with a clickable user name.
 */
package com.sytalio.forum.ui.dkplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.CommentModel;
import com.sytalio.forum.entity.club.PostDetailNewReplyListModel;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.ui.detail.adapter.CommentClickSpan;
import com.sytalio.forum.ui.tab_club.PostFloorDetailActivity;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PostPraiseButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_CONTENT = 0;//内容
    private static final int VIEW_TYPE_FOOTER = 1;//尾

    /**
     * Public and replaced by reference in setData, so outside changes to the list show only after
     * a notify call.
     */
    public  ArrayList<PostDetailNewReplyListModel> videoCommentList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * Footer states used by changeState. The footer starts in LOADING_MORE.
     */
    static final int LOADING_MORE = 1;
    static final int NO_MORE = 2;

    int footer_state = LOADING_MORE;
    //    默认为加载更多状态

    public CommitAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list as given, without copying it.
     */
    public CommitAdapter(ArrayList<PostDetailNewReplyListModel> videoCommentList, Context context) {
        this.videoCommentList = videoCommentList;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);

    }

    public OnItemClickListener mOnItemClickListerer;

    public void setOnItemClickListerer(OnItemClickListener listener) {
        this.mOnItemClickListerer = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than VIEW_TYPE_CONTENT gets the footer layout.
        if (viewType == VIEW_TYPE_CONTENT) {//当前显示内容时
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dkplayer_item_video_commit, parent, false);
            return new ContentViewHolder(view);
        } else {//当前显示尾时
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.loading_more_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_CONTENT) {//当前显示内容时
            // Content positions are always below the list size, because the extra last position is
            // the footer. With 3 comments there are 4 rows: positions 0–2 are comments and 3 is
            // the footer.
            final PostDetailNewReplyListModel videoCommentItem = videoCommentList.get(position);

            String avatar = videoCommentItem.avatar;
            //加载用户头像
            ContentViewHolder itemHolder = (ContentViewHolder) holder;
            GMImageLoaderIUtil.loadImage(avatar,itemHolder.iv_icon);
            itemHolder.tv_name.setText(videoCommentItem.username);//用户名
            itemHolder.tv_content.setText(videoCommentItem.content);//评论内容
            itemHolder.tv_time.setText(videoCommentItem.show_time);

            itemHolder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The event carries the position as it was at bind time.
                    EventBus.getDefault().post(new CommentsEvent.VideoComment(videoCommentItem,position));

                }
            });
            itemHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserProfileActivity.launch(context,videoCommentItem.uid+"");

                }
            });
            // The praise button starts from the model's like state and count. The completion
            // callback writes the new state back into the model, so a rebind shows it.
            itemHolder.tv_praiseView.init(videoCommentItem.tid+"",videoCommentItem.pid+"",videoCommentItem.isLike(),videoCommentItem.like_num);
            itemHolder.tv_praiseView.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
                @Override
                public void onComplete(View btn, int currState, boolean isPraise) {
                    videoCommentItem.setLike(isPraise);
                }
            });
            //当前评论是否有回复;
            if (videoCommentItem.comment_nums > 0) {
                // Any reply shows a preview. Counts above one also show a link, so 5 replies give
                // "查看5条回复 >" and exactly 1 hides the link.
                itemHolder.tv_comment.setVisibility(View.VISIBLE);
                itemHolder.tv_comment_content.setText(videoCommentItem.getReplyContent());

                if (videoCommentItem.comment_nums > 1) {
                    itemHolder.tv_comment_num.setText("查看" + videoCommentItem.comment_nums + "条回复 >");
                    itemHolder.tv_comment_num.setVisibility(View.VISIBLE);
                }else{
                    itemHolder.tv_comment_num.setVisibility(View.GONE);
                }
            } else {
                itemHolder.tv_comment.setVisibility(View.GONE);
            }
            // The listener is attached even when the area is GONE, but a GONE view takes no
            // clicks.
            itemHolder.tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    PostFloorDetailActivity.launchOrigin(context,videoCommentItem.pid+"",videoCommentItem.tid+"");

                }
            });

        } else {//尾布局只显示不同的加载数据的提示

            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // A footer at position 0 means the comment list is empty.
            if (position == 0) {
                footerHolder.showTextOnly("");
            }
            // A footer_state other than LOADING_MORE or NO_MORE leaves the text as it was.
            switch (footer_state) {
                case LOADING_MORE:
                    footerHolder.showTextOnly("加载中...");
                    break;
                case NO_MORE:
                    footerHolder.showTextOnly("没有更多数据");
                    break;
            }

        }
    }


    @Override
    public int getItemCount() {
        // A null list yields no rows at all, footer included. Otherwise the count is one more than
        // the number of comments.
        return videoCommentList != null ? videoCommentList.size() + 1 : 0;
    }

    /**
     * Only the last position is the footer. A list of 3 gives a count of 4, so position 3 is the
     * footer.
     */
    @Override
    public int getItemViewType(int position) {
        //判断列表中是什么内容，根据 position 返回不同的 viewtype
        if (position == getItemCount() - 1)
            return VIEW_TYPE_FOOTER;//尾
        return VIEW_TYPE_CONTENT;//内容
    }

    /**
     * Expects LOADING_MORE or NO_MORE. notifyDataSetChanged rebinds every row, not just the
     * footer.
     */
    public void changeState(int state) {
        //下一页时的尾布局状态显示
        this.footer_state = state;
        this.notifyDataSetChanged();
    }

    //替换评论列表并刷新
    public void setData(ArrayList<PostDetailNewReplyListModel> videoCommentLists) {
        // Stored without copying. Passing null empties the adapter, footer included.
        this.videoCommentList = videoCommentLists;
        notifyDataSetChanged();
    }


    /**
     * Caches the row's views once. Each id must resolve to the type it is cast to.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        LinearLayout ll_all;
        PostPraiseButton tv_praiseView;
        RelativeLayout tv_comment;
        TextView tv_comment_num;
        TextView tv_comment_content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_praiseView = (PostPraiseButton)itemView.findViewById(R.id.tv_praise);
            tv_comment = (RelativeLayout)itemView.findViewById(R.id.tv_comment);
            tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
            tv_comment_content = (TextView) itemView.findViewById(R.id.tv_comment_content);

        }
    }


    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tvLoading;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
        }

        void showTextOnly(String text) {
            tvLoading.setText(text);
        }

        void showLoading() {
            tvLoading.setText("正在加载...");
        }
    }

    /**
     * When reply_comment_userid is positive, the text starts with the name and a colon. Smiley
     * codes are then parsed, and the name gets a CommentClickSpan carrying that user id. Example:
     * name "ab" and content "hi" give "ab:hi", with the span over offsets 0 to 2. A positive id
     * with a null name prefixes "null:" and adds no span.
     */
    public CharSequence createCommentData(CommentModel model) {
        StringBuffer sb = new StringBuffer();

        if (model.reply_comment_userid > 0) {
            sb.append(model.reply_comment_user);
            sb.append(":");
        }
        sb.append(model.content);
        SpannableStringBuilder nickSpanText = SmilyParse.getInstance().compileStringToDisply(context, sb.toString());
        if (model.reply_comment_userid > 0 && model.reply_comment_user != null) {
            int nameStart = sb.indexOf(model.reply_comment_user);
            int nameEnd = nameStart + model.reply_comment_user.length();
            // Skipped when indexOf finds no match. SPAN_EXCLUSIVE_INCLUSIVE means text inserted
            // right after the name joins the span.
            if (nameStart >= 0) {
                nickSpanText.setSpan(new CommentClickSpan(context, model.reply_comment_userid + ""), nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        return nickSpanText;
    }
}
