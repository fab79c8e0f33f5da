/*
 * Shows a user ranking in a RecyclerView with no header, so adapter positions equal data indexes.
 * Each row shows the avatar and nickname. transformRank picks a badge background for the rank
 * number, and tapping the row opens that user's profile. setData swaps in the caller's list, while
 * clearData empties the current list in place and refreshes.
 */
package com.sytalio.forum.ui.tab_pet.help.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet_raise.HelpRankModel;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class PetRaiseHelpRankAdapter extends RecyclerView.Adapter<PetRaiseHelpRankAdapter.ViewHolder> {
    /**
     * Used for inflating rows, loading avatars and launching the profile screen.
     */
    private Context mContext;

    /**
     * Replaced by reference in setData, so this may be the caller's own list object.
     */
    public ArrayList<HelpRankModel> data = new ArrayList<>();

    public PetRaiseHelpRankAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<HelpRankModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Because the list is cleared in place, a list previously passed to setData is emptied for
        // its owner as well.
        if(data!=null){
            data.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the same value as getItemCount.
     */
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv_avatar;
        TextView tv_nickname,tv_rank;
        LinearLayout ll_rank_item_box;

        public ViewHolder(View view) {
            super(view);
            ll_rank_item_box = (LinearLayout) view.findViewById(R.id.ll_rank_item_box);
            iv_avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_rank = (TextView) view.findViewById(R.id.tv_rank);
        }

        public void setData(final HelpRankModel item, int position) {
            // No load is issued for an empty avatar URL, and the image view is not reset here.
            if(!StringUtils.isEmpty(item.avatar)){
                ImageLoaderUtil.loadUserAvatar(mContext).withUrl(item.avatar).load(iv_avatar);
            }

            tv_nickname.setText(item.nickname);

            // Only the badge background is set from the rank; tv_rank's text is not changed here.
            transformRank(item.rank);

            // The listener is rebuilt on each bind so it captures the item now shown in this
            // holder.
            ll_rank_item_box.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserProfileActivity.launch(mContext,""+item.uid);
                }
            });
        }


        /**
         * Ranks 1 to 10 map to hot_1 through hot_10. Any other value, including 0, negatives and
         * ranks above 10, falls back to hot_1. For example, rank 7 gives hot_7 and rank 11 gives
         * hot_1.
         */
        public void transformRank(int rank){
            switch (rank){
                case 1:
                    tv_rank.setBackgroundResource(R.drawable.hot_1);
                    break;
                case 2:
                    tv_rank.setBackgroundResource(R.drawable.hot_2);
                    break;
                case 3:
                    tv_rank.setBackgroundResource(R.drawable.hot_3);
                    break;
                case 4:
                    tv_rank.setBackgroundResource(R.drawable.hot_4);
                    break;
                case 5:
                    tv_rank.setBackgroundResource(R.drawable.hot_5);
                    break;
                case 6:
                    tv_rank.setBackgroundResource(R.drawable.hot_6);
                    break;
                case 7:
                    tv_rank.setBackgroundResource(R.drawable.hot_7);
                    break;
                case 8:
                    tv_rank.setBackgroundResource(R.drawable.hot_8);
                    break;
                case 9:
                    tv_rank.setBackgroundResource(R.drawable.hot_9);
                    break;
                case 10:
                    tv_rank.setBackgroundResource(R.drawable.hot_10);
                    break;
                default:
                    tv_rank.setBackgroundResource(R.drawable.hot_1);
                    break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching applies the parent's layout params.
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pet_raise_help_rank_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Without a header, the adapter position is used directly as the data index.
        holder.setData(data.get(position),position);
    }
}
