/*
 * Shows help questions in a RecyclerView, with an optional single header view at adapter position
 * 0. When a header is set, getItemViewType and getItemCount count it, and getRealItemPosition
 * shifts each later adapter position back by one so binding reads the matching element of data.
 * Each question row shows the asker's avatar, title, time and answer count. The help button is
 * hidden on the signed-in user's own questions, and taps open the asker's profile or the post
 * detail. Under a staggered grid layout, the header is stretched across all columns when it is
 * attached.
 */
package com.sytalio.forum.ui.tab_pet.help.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet_raise.HelpQuestionModel;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class PetRaiseHelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The two view-type values are only compared with each other; the header type is 1 and
     * question rows are 0.
     */
    private int ITEM_TYPE_NORMAL = 0;
    private int ITEM_TYPE_HEADER = 1;
    /**
     * Null means there is no header. Once it is set, the item count and every question position
     * shift by one.
     */
    private View headerView;

    /**
     * Holds the questions bound by index. setData replaces the reference instead of copying into
     * this list.
     */
    public ArrayList<HelpQuestionModel> data = new ArrayList<>();

    public PetRaiseHelpAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE_HEADER){
            // The header holder wraps the one stored headerView instance, so the adapter can show
            // at most one header.
            return new HeaderViewHolder(headerView);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.pet_raise_help_question_item, parent, false);
            return new DataViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == ITEM_TYPE_HEADER){
            // The header has no data to bind.
            return;
        }

        // Converts the adapter position to a data index, for example adapter position 3 with a
        // header becomes data index 2.
        position = getRealItemPosition(position);
        final int finalPosition = position;
        ((DataViewHolder) holder).setData(data.get(finalPosition));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the header gets a full span, so it covers every column of a staggered grid. Other
        // layout managers' params are left untouched.
        int type = getItemViewType(holder.getLayoutPosition());
        if (type == ITEM_TYPE_HEADER) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    public void setData(ArrayList<HelpQuestionModel> data) {
        // The caller's list itself becomes the adapter's data, so later changes to it show up on
        // the next notify.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and only while headerView is non-null.
        if(headerView != null && position == (0)){
            return ITEM_TYPE_HEADER;
        }else{
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        int count  = data.size();
        // For example, 5 questions plus a header gives 6 items.
        return headerView != null ? count + 1 : count;
    }

    class DataViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv_avatar;
        TextView tv_title,tv_date,tv_reply_count,tv_help_btn;
        LinearLayout ll_box;

        public DataViewHolder(View view) {
            super(view);
            iv_avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            ll_box = (LinearLayout) view.findViewById(R.id.ll_box);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_reply_count = (TextView) view.findViewById(R.id.tv_reply_count);
            tv_help_btn = (TextView) view.findViewById(R.id.tv_help_btn);
        }

        public void setData(final HelpQuestionModel item) {
            // With an empty avatar URL no load is issued, and the recycled view is not reset here.
            if(!StringUtils.isEmpty(item.avatar)){
                ImageLoaderUtil.loadUserAvatar(mContext).withUrl(item.avatar).load(iv_avatar);
            }

            tv_title.setText(item.subject);
            tv_date.setText(item.show_time);
            // The answer count is followed by a fixed suffix, for example reply_num 3 shows as
            // "3人回答".
            tv_reply_count.setText(item.reply_num + "人回答");

            // Both uids are turned into strings before comparing, so the result doesn't depend on
            // their field types. The button shows only on questions by other users.
            if(!(""+item.uid).equals(""+ UserUtil.getUid())) {
                tv_help_btn.setVisibility(View.VISIBLE);
            }else{
                tv_help_btn.setVisibility(View.GONE);
            }

            // Listeners are recreated on every bind and capture the current item, so a recycled
            // holder opens the right user or post.
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click is passed to the GrowingIO agent before the navigation runs.
                    VdsAgent.onClick(this, view);
                    UserProfileActivity.launch(mContext, ""+item.uid);
                }
            });

            ll_box.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    PostDetailNewActivity.launch(mContext, ""+item.info_id);
                }
            });
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(final View view) {
            super(view);
        }
    }

    public void addHeaderView(final View view) {
        this.headerView = view;
        // Notifies an insertion at position 0, matching the one extra item that getItemCount now
        // reports.
        notifyItemInserted(0);
    }

    /**
     * Maps an adapter position to a data index by subtracting the header slot when a header
     * exists.
     */
    private int getRealItemPosition(int position){
        if(headerView == null) return position;
        return position - 1;
    }

    /**
     * Unlike getItemCount, this counts questions only and excludes the header.
     */
    public int getCount() {
        return data.size();
    }

}
