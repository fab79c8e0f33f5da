/*
 * Binds a list of recommended users to RecyclerView rows, one user per row, with no header. Each
 * row shows the avatar, a follower-count line, the nickname, a strip of the user's images and a
 * follow button. The avatar, the info area, the divider view and the image strip all open that
 * user's profile by uid. When a follow action completes, the model's follow flag is flipped, the
 * count text is redrawn from `follow_num`, and an analytics event is sent.
 */
package com.sytalio.forum.ui.tab_index.follow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.RecommendExpertModel;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.follow.FollowUserButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class HomeFollowUsersAdapter extends RecyclerView.Adapter<HomeFollowUsersAdapter.ViewHolder> {

    /**
     * Stores the list passed to `setData` by reference, so `clearData` empties the caller's list
     * as well.
     */
    public ArrayList<RecommendExpertModel> data = new ArrayList<>();
    ReSize reSize;
    private Context mContext;

    public HomeFollowUsersAdapter(Context context) {
        reSize = ImageSizeUtil.getSquareReSize3(context);
        this.mContext = context;
    }

    public void setData(ArrayList<RecommendExpertModel> data) {
        // Recomputes the square resize from the current context on every data change.
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
        this.data = data;
        notifyDataSetChanged();
    }

    public void clearData() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_follow_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Adapter positions map one-to-one onto data indices, since this adapter has no header
        // row.
        holder.setData(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public RecommendExpertModel getItem(int pos) {
        return data.get(pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView collect_count;
        TextView nickname;
        CommonImagesLayout user_image_list;
        FollowUserButton btn_focus;
        LinearLayout tv_user_location;
        LinearLayout ll_user_info;
        View v_user_info;

        public ViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            collect_count = (TextView) view.findViewById(R.id.collect_count);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
            user_image_list = (CommonImagesLayout) view.findViewById(R.id.user_image_list);
            btn_focus = (FollowUserButton) view.findViewById(R.id.btn_focus);
            tv_user_location = (LinearLayout) view.findViewById(R.id.tv_user_location);
            this.ll_user_info = (LinearLayout) view.findViewById(R.id.ll_user_info);
            this.v_user_info = view.findViewById(R.id.v_user_info);
        }

        /**
         * Rebinds every view and listener on each call, so a recycled row never keeps the previous
         * user's callbacks.
         */
        public void setData(final RecommendExpertModel expert, int index) {
            ImageLoaderUtil.init(mContext).withErrorRes(R.drawable.home_loading_corner).withDefaultRes(R.drawable.home_loading_corner).withUrl(expert.avatar).load(avatar);
            // The count text is the `follow_num` value followed by a fixed suffix string.
            collect_count.setText(expert.follow_num + "\u4eba\u5df2\u5173\u6ce8");
            nickname.setText(expert.nickname);

            user_image_list.setCommonImages(expert.images);

            // The image strip asks this callback to load each image, passing its own resize, and
            // each image is loaded rounded with the shared loading placeholder.
            user_image_list.setOnLoadImageListener(new CommonImagesLayout.OnLoadImageListener() {
                @Override
                public void onLoad(SimpleDraweeView imageView, String url, ReSize reSize) {
                    ImageLoaderUtil.init(mContext)
                            .withResize(reSize)
                            .withRound(ResUtil.getDimen(R.dimen.image_common))
                            .withDefaultRes(R.drawable.home_loading_corner)
                            .withErrorRes(R.drawable.home_loading_corner)
                            .withUrl(url).load(imageView);
                }
            });

            // Seeds the button with the uid and the model's current follow state, so its first tap
            // acts on the right state.
            btn_focus.init(expert.uid + "", expert.isFollow());
            btn_focus.setOnClickCompleteListener(new FollowUserButton.OnClickCompleteListener() {
                @Override
                public void onComplete(FollowUserButton v) {
                    // Flips the model's follow flag on each completed click, keeping it matched to
                    // the button for later rebinds.
                    boolean follow = expert.isFollow();
                    boolean isFollow = !follow;
                    expert.setFollow(isFollow);
                    LogUtil.d("[whx]--follownm--" + expert.follow_num);
                    // Rebuilds the count text from `follow_num` after the flag change, and then
                    // logs the homepage follow click.
                    collect_count.setText(expert.follow_num + "\u4eba\u5df2\u5173\u6ce8");
                    AnalysisUtil.onEvent(mContext, "CLICK_HOMEPAGE_FOLLOW");
                }
            });

            //launch
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserProfileActivity.launch(mContext, expert.uid + "");
                }
            });
            // The info area, the divider view and the image strip each repeat the avatar's click
            // action of opening the profile for the same uid.
            v_user_info.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserProfileActivity.launch(mContext, expert.uid + "");
                }
            });
            user_image_list.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserProfileActivity.launch(mContext, expert.uid + "");
                }
            });
            ll_user_info.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserProfileActivity.launch(mContext, expert.uid + "");
                }
            });
        }
    }
}
