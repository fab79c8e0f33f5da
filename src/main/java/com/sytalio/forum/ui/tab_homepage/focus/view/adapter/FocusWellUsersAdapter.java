/*
 * Shows a list of recommended users, each row with an avatar, a nickname, an introduction and a
 * follow button, and tapping a row opens that user's center page. The adapter inflates one row
 * layout per item and binds it through UserViewHolder.setData; it supplies no header or footer
 * holders. Follow state lives on each model: when the follow button reports completion, the
 * listener flips the model's follow flag and shows a success or cancel toast, so a later rebind of
 * the row shows the new state. The follow button is hidden on the row of the logged-in user.
 */
package com.sytalio.forum.ui.tab_homepage.focus.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.FocusRecommendUsersModel;
import com.sytalio.forum.ui.tab_shop.views.SwapRecyclerViewAdapter;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.follow.FollowUserButton;

import java.util.List;

/**
 * 关注界面->达人更多界面(列表adapter)
 */
public class FocusWellUsersAdapter extends SwapRecyclerViewAdapter<FocusRecommendUsersModel> {

    /**
     * Held for the rows' image loading, analytics events and user-center launches, all of which
     * run from inside the view holders.
     */
    private Context context;

    public FocusWellUsersAdapter(Context context, List<FocusRecommendUsersModel> data) {
        super(data, false, false);
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        return new UserViewHolder(inflater.inflate(R.layout.focus_well_user_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only UserViewHolder rows are bound with data; any other holder type the base adapter
        // hands in is left untouched.
        if (holder instanceof UserViewHolder) {
            ((UserViewHolder) holder).setData(getItem(position));
        }
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup footer) {
        // Returning null here and in getHeaderView means this adapter never supplies a footer or
        // header holder of its own.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup header) {
        return null;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv_user_avatar;//用户头像
        TextView tv_nickname;//用户昵称
        TextView tv_user_des;//用户签名
        FollowUserButton btn_focus;
        View itemView;


        public UserViewHolder(View itemView) {
            super(itemView);

            iv_user_avatar = ViewUtil.find(itemView, R.id.iv_user_avatar);
            tv_nickname = ViewUtil.find(itemView, R.id.tv_nickname);
            tv_user_des = ViewUtil.find(itemView, R.id.tv_user_des);
            btn_focus = ViewUtil.find(itemView, R.id.btn_focus);

            this.itemView = itemView;
        }

        public void setData(final FocusRecommendUsersModel itemData) {
            // The button is re-initialised from the model on every bind because holders are
            // recycled and would otherwise keep the previous row's uid and follow state.
            btn_focus.init(itemData.uid + "", itemData.isFollow());
            tv_nickname.setText(itemData.nickname);
            tv_user_des.setText(itemData.introduce);
            ImageLoaderUtil.loadUserAvatar(context, itemData.avatar).load(iv_user_avatar);

            // Visibility is set in both branches, since a recycled holder could still be GONE from
            // an earlier row that belonged to the logged-in user.
            if (itemData.uid == UserUtil.getUid()) {
                btn_focus.setVisibility(View.GONE);
            } else {
                btn_focus.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on each bind so that it captures this row's itemData rather
            // than a model from an earlier binding.
            btn_focus.setOnClickCompleteListener(new FollowUserButton.OnClickCompleteListener() {
                @Override
                public void onComplete(FollowUserButton btn) {
                    // The flag is read before flipping so the toast matches the new state: false
                    // becomes true with the follow-success text, and true becomes false with the
                    // cancel text.
                    boolean state = itemData.isFollow();
                    // 设置和取反
                    itemData.setFollow(!state);

                    // 提示不同
                    if (!state) {
                        GMToastUtil.showToast(ResUtil.getString(R.string.home_focus_success));
                    } else {
                        GMToastUtil.showToast(ResUtil.getString(R.string.home_focus_cancel));
                    }
                    // An analytics event is sent after every completed follow or unfollow,
                    // whichever direction it went.
                    AnalysisUtil.onEvent(context, "CLICK_HOMEPAGE_FOLLOW");

                }
            });
            // A click anywhere on the row opens the user center, with the numeric uid passed as a
            // string.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserCenterActivity.launch(context, itemData.uid + "");
                }
            });
        }
    }



}
