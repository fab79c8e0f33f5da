/*
 * Builds rows for new-follower notifications, one per non-null FollowListResp. setData writes the
 * nickname followed by FollowCommentLikeUtil.STR_FOLLOW, the date and the avatar. It also wires a
 * FollowUserButton initialised from the item's follow flag. When the button reports completion,
 * the item's flag is flipped in place and a toast and an analytics event follow, so a later rebind
 * of the same item shows the new state.
 */
package com.sytalio.forum.ui.tab_message.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMToastUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.FollowListResp;
import com.sytalio.forum.ui.message.adapter.FollowCommentLikeUtil;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.follow.FollowUserButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class FollowListAdapterDelegate implements IAdapterDelegate<FollowListResp> {

    /**
     * Used for inflation, image loading, profile navigation and the analytics event.
     */
    public Context mContext;
    private final ReSize reSize;

    public FollowListAdapterDelegate(Context context) {
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<FollowListResp> items, int position) {
        // Any non-null entry is accepted regardless of its fields; only a null entry is left for
        // other delegates.
        return items.get(position) != null;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<FollowListResp> items) {
        SimpleViewHolder holder = SimpleViewHolder.getViewHolder(mContext, R.layout.follow_comment_like_follow_item, convertView);
        FollowListResp itemData = items.get(position);

        setData(holder, itemData);

        return holder.getRootView();
    }

    private void setData(SimpleViewHolder holder, final FollowListResp itemData) {
        String value = itemData.nickname;
        // nickname must be non-null, because new StringBuilder(null) throws a
        // NullPointerException. For example, "Ann" becomes "Ann" followed by STR_FOLLOW.
        StringBuilder sb = new StringBuilder(value).append(FollowCommentLikeUtil.STR_FOLLOW);
        holder.findTextViewById(R.id.tv_name).setText(sb);
        holder.findTextViewById(R.id.tv_date).setText(itemData.getDate());
        SimpleDraweeView iv_avatar = (SimpleDraweeView) holder.findViewById(R.id.iv_avatar);
        FollowUserButton btn_focus = (FollowUserButton) holder.findViewById(R.id.btn_focus);
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(itemData.avatar).load(iv_avatar);

        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (StringUtils.isEmpty("" + itemData.userid)) {
                    return;
                }
                UserProfileActivity.launch(mContext, "" + itemData.userid);
            }
        });

        // The button gets the userid as a string and the item's current follow state, so each
        // rebind reflects any flip made by an earlier completion.
        btn_focus.init("" + itemData.userid, itemData.isFollow());
        btn_focus.setOnClickCompleteListener(new FollowUserButton.OnClickCompleteListener() {
            @Override
            public void onComplete(FollowUserButton followUserButton) {
                // The old flag is read before it is flipped. If it was false, it becomes true and
                // the success toast shows; if it was true, it becomes false and the cancel toast
                // shows.
                boolean follow = itemData.isFollow();
                itemData.setFollow(!follow);
                if (!follow) {
                    GMToastUtil.showToast(ResUtil.getString(R.string.home_focus_success));
                } else {
                    GMToastUtil.showToast(ResUtil.getString(R.string.home_focus_cancel));
                }
                // The same event name is logged for both follow and unfollow; the toast above is
                // the only difference between the two outcomes.
                AnalysisUtil.onEvent(mContext, "CLICK_HOMEPAGE_FOLLOW");
            }
        });
    }
}
