/*
 * Shows hot experts as RecyclerView cards with an avatar and auth badge, a name and a tag line.
 * Tapping a card opens UserCenterActivity for that expert's user_id. The adapter keeps the list it
 * is given, and setData swaps in a new list and rebinds every card.
 */
package com.sytalio.forum.ui.ask.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskHotExpertResp;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class HotExpertAdapter extends RecyclerView.Adapter<HotExpertAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount is 0 until data arrives. The list must never be
     * null, because getItemCount calls size on it.
     */
    ArrayList<AskHotExpertResp> data = new ArrayList<>();
    Context context;

    public HotExpertAdapter(Context context) {
        this.context = context;
    }

    public HotExpertAdapter(Context context,ArrayList<AskHotExpertResp> data) {
        this.context = context;
        // The caller's list is stored by reference, not copied. If the caller changes it later,
        // the cards only reflect this after a notify call.
        this.data = data;
    }

    public void setData(ArrayList<AskHotExpertResp> data) {
        this.data = data;
        // A full notifyDataSetChanged rebinds every visible card, so the whole new list shows at
        // once.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.ask_home_hot_expert_item, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes data directly. The list has no header or offset.
        holder.setData(data.get(position),context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        AvatarImageView iv_user_avatar;
        TextView tv_nickname;
        TextView tv_talent_tag;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_user_avatar = ViewUtil.find(rootView, R.id.iv_user_avatar);
            tv_nickname = ViewUtil.find(rootView, R.id.tv_nickname);
            tv_talent_tag = ViewUtil.find(rootView, R.id.tv_talent_tag);
        }

        public void setData(final AskHotExpertResp data,final Context context){
            ImageLoaderUtil.loadUserAvatar(context)
                    .withUrl(data.avatar)
                    .load(iv_user_avatar);
            // The auth badge shows only when both user_extend and its rauth_info are non-null.
            // hideAuth resets recycled cards that showed it before.
            if (data.user_extend!=null && data.user_extend.rauth_info!=null) {
                iv_user_avatar.showAuth();
            } else {
                iv_user_avatar.hideAuth();
            }
            tv_nickname.setText(data.getExpertName());
            // An empty or missing description falls back to the fixed label 官方专家.
            if(!StringUtils.isEmpty(data.description)){
                tv_talent_tag.setText(data.description);
            }else{
                tv_talent_tag.setText("官方专家");
            }
            // A new listener is set on every bind and replaces the old one, so a recycled card
            // opens the user it currently shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserCenterActivity.launch(context,data.user_id);
                }
            });
        }
    }
}
