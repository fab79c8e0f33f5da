/*
 * Shows recommended clubs as checkable rows, each with an icon, a name and a member count. setList
 * swaps in the whole backing list and redraws it. Binding fills a row, and a tap anywhere on the
 * row toggles its CheckImageView. The check view's change handler records the choice on the item
 * and forwards it, with the club's fid, to the listener given to setOnSingleCheckListener. Because
 * the selection lives on each item object, it survives view recycling.
 */
package com.sytalio.forum.ui.register.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.FreshRecommendClubResp;
import com.sytalio.forum.utils.ISingleCheckListener;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CheckImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class ClubAdapter extends RecyclerView.Adapter<ClubAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns zero before setList is called.
     */
    private List<FreshRecommendClubResp> mList = new ArrayList<>();
    Context mContext;
    /**
     * Square resize spec computed once from the context and reused for every icon load.
     */
    private final ReSize reSize;

    public ClubAdapter(Context ctx) {
        this.mContext = ctx;
        reSize = ImageSizeUtil.getSquareReSize4(this.mContext);
    }

    /**
     * Keeps the caller's list itself and refreshes all rows; selection is read from and written to
     * its items.
     */
    public void setList(List<FreshRecommendClubResp> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommend_club_item, null);
        ClubAdapter.ViewHolder holder = new ClubAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ClubAdapter.ViewHolder holder, int position) {
        initViews(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_club_icon;
        private CheckImageView cb_club;
        private TextView recommend_club_name;
        private TextView recommend_club_introduce;
        private LinearLayout root_view;

        public ViewHolder(View view) {
            super(view);
            iv_club_icon = ViewUtil.find(view, R.id.iv_club_icon);
            cb_club = ViewUtil.find(view, R.id.cb_club);
            recommend_club_name = ViewUtil.find(view, R.id.recommend_club_name);
            recommend_club_introduce = ViewUtil.find(view, R.id.recommend_club_introduce);
            root_view = ViewUtil.find(view, R.id.root_view);
        }
    }

    private void initViews(final ViewHolder holder, final int position) {
        final FreshRecommendClubResp item = mList.get(position);
        holder.recommend_club_name.setText(item.name);
        // Shows the member count from getMemberNum followed by a fixed text suffix.
        holder.recommend_club_introduce.setText(item.getMemberNum() + "万人");
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(item.icon).load(holder.iv_club_icon);
        // Tapping the row only flips the check view; recording and notifying happen in the check
        // listener below.
        holder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                holder.cb_club.setChecked(!holder.cb_club.isChecked());
            }
        });
        // Replaced on each bind, so a recycled holder reports changes for the item it currently
        // shows.
        holder.cb_club.setOnCheckChangedListener(new CheckImageView.OnCheckChangedListener() {
            @Override
            public void onCheckedChanged(CheckImageView view, boolean isChecked) {
                if (onSingleCheckListener != null)
                    onSingleCheckListener.onSingleCheck(isChecked, mList.get(position).fid);
                item.isChecked = isChecked;
            }
        });
        // Restores the stored selection after the listener is in place, so if the restore raises a
        // change event, it reaches this item's handler.
        holder.cb_club.setChecked(item.isChecked);
    }

    /**
     * Optional; while it is null, changes are stored on the items but not reported.
     */
    ISingleCheckListener onSingleCheckListener;

    public void setOnSingleCheckListener(ISingleCheckListener onCheckListener) {
        this.onSingleCheckListener = onCheckListener;
    }


}
