/*
 * Binds recommended club entries to recycler rows and adds a trailing row that opens the add-club
 * screen. SwapRecyclerViewAdapter creates holders through getItemView, getFooterView and
 * getHeaderView. onBindViewHolder fills only club rows, while the footer sets up its click in its
 * own constructor. Each club row shows a name, an introduction, a user count and a rounded icon,
 * sized by a ReSize computed once in the constructor. Tapping a row opens the club detail screen,
 * and the delete icon passes the bound position and item to an optional OnClickDeleteListener.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeRecommendClubModel;
import com.sytalio.forum.ui.tab_club.ClubAddClubActivity;
import com.sytalio.forum.ui.tab_club.ClubDetailActivity;
import com.sytalio.forum.ui.tab_shop.views.SwapRecyclerViewAdapter;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class HomeChosenClubAdapter extends SwapRecyclerViewAdapter<HomeRecommendClubModel> {

    private Context context;

    private ReSize reSize;

    /**
     * Package-visible and null until setOnClickDeleteListener runs. It is read at click time, so a
     * listener set after binding still receives clicks.
     */
    OnClickDeleteListener onClickDeleteListener;

    public HomeChosenClubAdapter(Context context, List<HomeRecommendClubModel> homeRecommendClubModels) {
        super(homeRecommendClubModels, false, true);

        this.context = context;

        // Computed once and shared by every row's icon load, rather than recomputed on each bind.
        reSize = ImageSizeUtil.getReSize(context, 3, 1.2f);

    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        return new ClubViewHolder(inflater.inflate(R.layout.home_chosen_club_item_view, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        return new MoreClubViewHolder(inflater.inflate(R.layout.home_chosen_club_more_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        // Supplies no header holder.
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders fail this check and are left untouched, since their only behavior is the
        // click listener set when they are built.
        if (holder instanceof ClubViewHolder) {
            ((ClubViewHolder) holder).setData(getItem(position), position);
        }
    }

    public class ClubViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView iv_club_icon;
        TextView tv_user;
        ImageView iv_follow, iv_delete;
        TextView tv_club_name;
        TextView tv_club_des;

        /**
         * Shadows RecyclerView.ViewHolder.itemView; both refer to the same inflated row view.
         */
        View itemView;

        public ClubViewHolder(View itemView) {
            super(itemView);
            iv_club_icon = (SimpleDraweeView) ViewUtil.find(itemView, R.id.iv_club_icon);
            tv_user = (TextView) ViewUtil.find(itemView, R.id.tv_user);
            iv_follow = (ImageView) ViewUtil.find(itemView, R.id.iv_follow);
            iv_delete = (ImageView) ViewUtil.find(itemView, R.id.iv_delete);
            tv_club_name = (TextView) ViewUtil.find(itemView, R.id.tv_club_name);
            tv_club_des = (TextView) ViewUtil.find(itemView, R.id.tv_club_des);

            this.itemView = itemView;
        }

        public void setData(final HomeRecommendClubModel itemData, final int index) {

            // Both branches set both icons, so a recycled holder never keeps the visibility left
            // by a previous item: followed items show the follow icon, others show the delete
            // icon.
            if (itemData.isFollow()) { // 已经关注、加入
                iv_delete.setVisibility(View.GONE);
                iv_follow.setVisibility(View.VISIBLE);
            } else { // 没有关注、加入
                iv_delete.setVisibility(View.VISIBLE);
                iv_follow.setVisibility(View.GONE);
            }

            tv_club_name.setText(itemData.name);
            tv_club_des.setText(itemData.introduce);
            tv_user.setText(itemData.getUserCount());

            ImageLoaderUtil.init(context)
                    .withDefaultRes(R.drawable.home_loading_corner)
                    .withErrorRes(R.drawable.home_loading_corner)
                    .withRound(ResUtil.getDimen(R.dimen.home_common_corner))
                    .withResize(reSize)
                    .withUrl(itemData.icon).load(iv_club_icon);

            // Listeners are reattached on every bind so they capture this item and index. index is
            // the position at bind time and is not updated if rows move without a rebind.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    if (onClickDeleteListener != null) {
                        onClickDeleteListener.onClick(index, itemData);
                    }

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    // fid is turned into a string by concatenation before launching.
                    ClubDetailActivity.launch(context, itemData.fid + "");

                }
            });

        }
    }

    public class MoreClubViewHolder extends RecyclerView.ViewHolder {

        public MoreClubViewHolder(View itemView) {
            super(itemView);
            // MoreClubViewHolder is an inner class, so this listener can use the adapter's
            // context.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    ClubAddClubActivity.launch(context);

                }
            });
        }
    }


    public void setOnClickDeleteListener(OnClickDeleteListener onClickDeleteListener) {
        this.onClickDeleteListener = onClickDeleteListener;
    }

    /**
     * Implemented by the host to handle delete taps; it receives the position the row was bound at
     * and that row's model.
     */
    public interface OnClickDeleteListener {
        public void onClick(int position, HomeRecommendClubModel item);
    }

}
