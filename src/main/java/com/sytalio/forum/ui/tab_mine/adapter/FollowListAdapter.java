/*
 * Turns a list of PetGotTalentResp users into follow-list or fans-list rows, each showing an
 * avatar, nickname, group title and follow button. getView chooses the row layout from type and
 * from whether user_id matches the logged-in uid. It reuses rows through a Holder stored as the
 * view tag, hides the follow button on the viewer's own row, and opens the tapped user's profile.
 */
package com.sytalio.forum.ui.tab_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.data.UserPreference;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;
import com.sytalio.forum.views.follow.FollowUserButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FollowListAdapter extends ArrayListAdapter<PetGotTalentResp> {
    /**
     * type and user_id are read only when a row is first inflated; changing them later does not
     * re-inflate rows that already exist.
     */
    public int type;
    public int user_id;

    public FollowListAdapter(Context context) {
        super(context);
    }

    public FollowListAdapter(Context context, int type, int user_id) {
        super(context);
        this.type = type;
        this.user_id = user_id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            // The uid is turned into a string and parsed back with FormatUtil.str2Int so it can be
            // compared with the int user_id.
            int id = FormatUtil.str2Int(UserUtil.getUid() + "");
            // type 1 on the current user's own list uses the fans item layout
            if (type == 1 && user_id == id) {
                view = LayoutInflater.from(mContext).inflate(R.layout.look_fans_item, null);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.look_follow_item, null);
            }
            // The holder looks up the same ids whichever of the two layouts was inflated.
            holder = new Holder();
            holder.authorLogo = (AvatarImageView) view.findViewById(R.id.look_fans_item_img);
            holder.username = (TextView) view.findViewById(R.id.look_fans_item_username);
            holder.groupTitle = (TextView) view.findViewById(R.id.look_fans_item_grouptitle);
            holder.likeBtn = (FollowUserButton) view.findViewById(R.id.look_fans_item_isfriend);
            holder.iv_like_fans = (ImageView) view.findViewById(R.id.iv_like_fans);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Every call rebinds all fields and sets a fresh listener, so a recycled row never shows
        // the previous item's data.
        final PetGotTalentResp petGotTalentResp = mList.get(position);

        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(petGotTalentResp.avatar).load(holder.authorLogo);

        holder.username.setText(petGotTalentResp.getNickname());
        holder.groupTitle.setText(petGotTalentResp.grouptitle);
        // uid must be non-null here because equals is called on it; the match is a string
        // comparison against the stored user uid.
        if (mList.get(position).uid.equals(UserPreference.getInstance().getUserUid())) {
            holder.likeBtn.setVisibility(View.INVISIBLE);  //如果是自己，就隐藏按钮
        } else {
            holder.likeBtn.setVisibility(View.VISIBLE);

            // The button is initialised with the user's uid, the follow flags and the row
            // position, and only on rows for other users.
            holder.likeBtn.init(petGotTalentResp.uid, petGotTalentResp.isFollow(), petGotTalentResp.getFollowStatus(), position);
        }
        // The listener captures this row's item, so a tap opens the profile of the user shown in
        // the row now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserProfileActivity.launch(mContext, petGotTalentResp.uid);
            }
        });
        return view;
    }

    /**
     * Caches the row's child views in its tag so findViewById runs once per inflated row rather
     * than on every bind.
     */
    class Holder {
        AvatarImageView authorLogo;
        TextView username;
        TextView groupTitle;
        FollowUserButton likeBtn;
        ImageView iv_like_fans;
    }


}
