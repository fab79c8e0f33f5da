/*
 * Shows recommended users as checkable rows with an avatar, a nickname and a description. setList
 * replaces the backing list and redraws every row. On bind, a tap on the row root flips the
 * CheckImageView. Its change handler stores the state on the bound item and passes it, with the
 * user's uid as a string, to the listener from setOnSingleCheckListener. Keeping the selection on
 * the items lets it outlive view recycling.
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
import com.sytalio.forum.entity.user.BaseRecommendUserResp;
import com.sytalio.forum.utils.ISingleCheckListener;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CheckImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

    /**
     * Empty until setList is called, so the list shows no rows at first.
     */
    private ArrayList<BaseRecommendUserResp> mList = new ArrayList<>();
    Context mContext;
    /**
     * Square size spec built once in the constructor.
     */
    private final ReSize reSize;

    public UserAdapter(Context ctx) {
        this.mContext = ctx;
        reSize = ImageSizeUtil.getSquareReSize4(this.mContext);
    }

    /**
     * Uses the given list directly; row selection is kept in its items' isChecked fields.
     */
    public void setList(ArrayList<BaseRecommendUserResp> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    @Override
    public UserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommend_user_item, null);
        UserAdapter.ViewHolder holder = new UserAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final UserAdapter.ViewHolder holder, int position) {
        final BaseRecommendUserResp itemData = mList.get(position);
        // Avatars are loaded through loadUserAvatar instead of the generic init path.
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(itemData.avatar).load(holder.iv_user_icon);
        holder.recommend_user_name.setText(itemData.nickname);
        holder.recommend_user_introduce.setText(itemData.getUserDes());
        // Row taps only invert the check view; the check listener does the bookkeeping.
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                holder.cb_user.setChecked(!holder.cb_user.isChecked());
            }
        });
        // Set anew on each bind so a recycled holder speaks for itemData; uid becomes a string by
        // concatenation, for example 42 becomes "42".
        holder.cb_user.setOnCheckChangedListener(new CheckImageView.OnCheckChangedListener() {
            @Override
            public void onCheckedChanged(CheckImageView view, boolean isChecked) {
                if (onSingleCheckListener != null)
                    onSingleCheckListener.onSingleCheck(isChecked, itemData.uid + "");
                itemData.isChecked = isChecked;
            }
        });
        // Runs after the listener is attached, so any event from restoring the saved state goes to
        // this item.
        holder.cb_user.setChecked(itemData.isChecked);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView iv_user_icon;
        private final CheckImageView cb_user;
        private final TextView recommend_user_name;
        private final TextView recommend_user_introduce;
        private final LinearLayout ll_root;

        public ViewHolder(View view) {
            super(view);
            iv_user_icon = ViewUtil.find(view, R.id.iv_user_icon);
            ll_root = ViewUtil.find(view, R.id.ll_root);
            cb_user = ViewUtil.find(view, R.id.cb_user);
            recommend_user_name = ViewUtil.find(view, R.id.recommend_user_name);
            recommend_user_introduce = ViewUtil.find(view, R.id.recommend_user_introduce);
        }
    }

    /**
     * May stay null; then changes are only recorded on the items.
     */
    ISingleCheckListener onSingleCheckListener;

    public void setOnSingleCheckListener(ISingleCheckListener onCheckListener) {
        this.onSingleCheckListener = onCheckListener;
    }
}
